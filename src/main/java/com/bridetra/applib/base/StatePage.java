/*
 * Page states whose ordinal maps back to a constant: getState(1) returns EMPTY, and an ordinal
 * outside 0 to 2 returns null.
 */
package com.bridetra.applib.base;

public enum StatePage {
    LOADING, EMPTY,ERROR;

    /**
     * 根据获取的int转State类型
     */
    public static StatePage getState(int ord){
        StatePage[] values = StatePage.values();
        StatePage returnState = null;
        for(StatePage value : values){
            if (value.ordinal()==ord){
                returnState = value;
                break;
            }
        }
        return returnState;
    }
}
