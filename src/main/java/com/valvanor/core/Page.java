/*
 * Empty abstract root type that the context-holding page classes extend.
 */
package com.valvanor.core;

public abstract class Page {
}
