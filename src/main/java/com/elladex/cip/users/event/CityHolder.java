package com.elladex.cip.users.event;

import com.elladex.cip.users.model.CtripCity;

/**
 * Has no fields, so instances differ only by their class.
 */
public class CityHolder {
    public CityHolder(CtripCity city) {
    }
}
