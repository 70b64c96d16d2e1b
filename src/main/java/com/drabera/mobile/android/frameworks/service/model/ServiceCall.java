/*
 * Groups a ServiceInfo with a payload and a result. Fields start as a null info and empty strings,
 * and the result can be written but not read back here.
 */
package com.drabera.mobile.android.frameworks.service.model;

public final class ServiceCall
{
    private ServiceInfo info = null;

    private String payload = "";
    
    private String result = "";
    
    public final ServiceInfo getInfo()
    {
        return info;
    }

    public final void setInfo(ServiceInfo info)
    {
        this.info = info;
    }

    public final void setPayload(String payload)
    {
        this.payload = payload;
    }

    public final String getPayload()
    {
        return payload;
    }
    
    public final void setResult(final String result)
    {
        this.result = result;
    }
}
