package com.elladex.cip.users.util;

import com.elladex.cip.users.model.CardProduct;
import com.elladex.cip.users.model.CardTypeGroup;
import com.ralmebex.data.ApiResponse;

import java.util.List;

public class ResponseUtil {
    /**
     * The main card types of a card-type reply, each holding the subordinate types whose
     * code_subordinate names its code as sub-cards, and its cards to show sorted by price.
     */
    public static List<CardProduct> getCards(ApiResponse<CardTypeGroup> response) {
        List<CardProduct> cards = response.mData.vcardtypes;
        for (CardProduct card : cards) {
            if (response.mData.vcardtypeSubordinate != null) {
                for (CardProduct sub : response.mData.vcardtypeSubordinate) {
                    if (card.code != null && card.code.equals(sub.codeSubordinate)) {
                        card.mSubCards.add(sub);
                    }
                }
            }
            card.sortShowCards();
        }
        return cards;
    }
}
