package com.game.sdk.comon.object;

/**
 * The logged in user: id is the SDK user id, account holds the account id sent to the game.
 */
public class UserObj {
    private int id;
    private String name;
    private AccountObj account;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AccountObj getAccount() {
        return account;
    }
}
