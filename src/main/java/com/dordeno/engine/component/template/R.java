package com.dordeno.engine.component.template;

public final class R
{
    private R()
    {
    
    }
}
