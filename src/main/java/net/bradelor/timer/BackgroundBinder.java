/*
 * Hands a bound client a direct reference to the Background service instance it was built with.
 */
package net.bradelor.timer;

import android.os.Binder;

public class BackgroundBinder extends Binder
{
    final Background service;



    public BackgroundBinder(Background service)
    {
        this.service = service;
    }



    Background getService()
    {
        return service;
    }
}
