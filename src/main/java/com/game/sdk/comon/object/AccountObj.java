/*
 * Holds only the account id, which has no setter.
 */
package com.game.sdk.comon.object;

public class AccountObj {
    private String accountId;

    public String getAccountId() {
        return accountId;
    }
}
