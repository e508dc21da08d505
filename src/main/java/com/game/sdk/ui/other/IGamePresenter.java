/*
 * The presenter contract for saving the user's character by role and area.
 */
package com.game.sdk.ui.other;

public interface IGamePresenter {
    void saveCharactor(String roleId, String areaId);
}
