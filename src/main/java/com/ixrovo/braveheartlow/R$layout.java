package com.ixrovo.braveheartlow;

public final class R$layout{
    public static final int main=0x7f030000;
}
