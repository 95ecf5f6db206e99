package com.Jalrevio.BR;

public class Global {
    /**
     * These values are public, static and mutable, so any class can change them.
     */
    public static float
            sMini = 4 /*Small scale*/,
            sCorto = 10 /*Short scale*/,
            sMediano = 30 /*Middle scale*/,
            sLargo = 60 /*Large scale*/,
            velocidad=0 /*Velocity*/;
}
