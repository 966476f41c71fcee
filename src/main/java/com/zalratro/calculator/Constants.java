/*
 * Holds the table and column names shared by the database helpers and adapters, which build their
 * SQL from these strings. It extends BaseColumns, so any class that implements it or imports it
 * statically also gets _ID. Renaming a value changes the schema only for newly created files;
 * existing databases keep the old name.
 */
package com.zalratro.calculator;

import android.provider.BaseColumns;

public interface Constants extends BaseColumns {
    /**
     * The checkbox adapter updates favourite flags in the table with this name.
     */
    public static final String TABLE_NAME = "sciconstants";
    public static final String TABLE_NAME_FUNC = "scifunctions";
    public static final String ATOMIC_CONST = "atomicconstants";
    public static final String CHEM_CONST = "chemconstants";
    public static final String ELECTRO_CONST = "electroconstants";
    public static final String GENERAL_CONST = "genconstants";
    public static final String FAV_CONST = "favconstants";
    public static final String EQUATION="equation";
    public static final String SYMBOL = "symbol";
    public static final String SYM_MAIN = "symbolMain";
    public static final String SYM_BOTTOM = "symbolBottom";
    public static final String UNIT = "unit";
    public static final String VALUE = "value";
    /**
     * The adapter stores the flag as the text "1" or "0" and reads "0" as not a favourite.
     */
    public static final String FAVOURITE ="favourite_const";
    /**
     * In the favourites table this holds the _ID of the source row, which is how a favourite is
     * found or deleted again.
     */
    public static final String FAV_ID = "favourite_ID";
    public static final String KEY_ANSWER_IMAGE = "answer_image";
    public static final String KEY_IMAGE = "equation_image";
    public static final String CURSOR = "cursor";
    public static final String EQUA="storedEquation";
    public static final String EQUATIONITEM = "equationItem";
    public static final String TABLE_NAME_EQUALIST ="storedequationlist";
    public static final String TABLE_EQUA_LIST ="EquationLists";
    public static final String TABLE_NAME_EQUA ="storedequations";
    public static final String FUNCTION_NAME="functionName";
    public static final String FUNCTION_USED="function";
}
