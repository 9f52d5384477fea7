// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.contacts;

/**
 * Stand-in for the host framework's game actions that a role data submission reports.
 */
public enum MasterGameAction {
    ENTER_SERVER, LEVEL_UP
}
