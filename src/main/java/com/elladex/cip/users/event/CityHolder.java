package com.elladex.cip.users.event;

import com.elladex.cip.users.model.CtripCity;

/**
 * Posted when a city was picked; carries that city.
 */
public class CityHolder {
    public CtripCity city;

    public CityHolder(CtripCity city) {
        this.city = city;
    }
}
