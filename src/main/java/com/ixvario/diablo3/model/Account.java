package com.ixvario.diablo3.model;

import lombok.Getter;

/**
 * The app account kept by the ranking server: whether it is premium and the purchase payload.
 */
public class Account {

    @Getter
    private boolean premium;

    @Getter
    private String payload;

    public Account() {
    }
}
