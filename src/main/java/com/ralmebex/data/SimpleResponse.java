/*
 * ApiResponse subtype that adds no fields or behaviour of its own.
 */
package com.ralmebex.data;

public class SimpleResponse<T> extends ApiResponse<T> {}
