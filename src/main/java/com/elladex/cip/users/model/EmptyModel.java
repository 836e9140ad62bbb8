/*
 * Adds no fields, so it carries only what BaseModel defines.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

public class EmptyModel extends BaseModel {
}
