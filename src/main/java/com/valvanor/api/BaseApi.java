/*
 * Empty marker interface extended by the ItemApi, ListApi and WebApi contracts.
 */
package com.valvanor.api;

public interface BaseApi {
}
