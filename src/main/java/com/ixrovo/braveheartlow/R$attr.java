package com.ixrovo.braveheartlow;

public final class R$attr{
}
