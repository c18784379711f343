/*
 * Declares two nested enums, one of three modes and one of four operators.
 */
package com.renvifen.feelingsfriends.model;

public class EnumMode {

    public enum Mode{
        EASY,
        NORAML,
        HARD
    }

    public enum Operator{
        MINUS,
        PLUS,
        MUL,
        DIV
    }
}
