package com.norsabex.umesdk.flightstatus.data.c2s;

import java.util.List;

/**
 * Parameters of the unfollow request (service 200305): the subscription ids.
 */
public class C2sCancelSubFs {

    private List<String> subidList;

    public void setSubidList(List<String> subidList) {
        this.subidList = subidList;
    }
}
