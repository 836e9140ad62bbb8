package com.elladex.cip.users.util;

import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.CardTypeGroup;
import com.ralmebex.data.ApiResponse;

import java.util.List;

public class ResponseUtil {
    /**
     * The main card types of a card-type reply.
     */
    public static List<CardProduct> getCards(ApiResponse<CardTypeGroup> response) {
        return response.mData.vcardtypes;
    }
}
