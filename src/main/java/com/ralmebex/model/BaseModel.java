/*
 * Abstract model base that adds a public string id field to com.ralmebex.data.BaseModel.
 */
package com.ralmebex.model;

public abstract class BaseModel extends com.ralmebex.data.BaseModel {

    public String id;
}
