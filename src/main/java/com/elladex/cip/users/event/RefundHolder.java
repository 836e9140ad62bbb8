/*
 * Has no fields or methods, so an instance conveys only its type.
 */
package com.elladex.cip.users.event;

public class RefundHolder {
}
