/*
 * Shared base for gallery calls built on RetDataRequest; it only forwards the prepared request.
 */
package com.drabera.gallery.request;

import com.common.hna.net.NetRequest;
import com.drabera.zhidao.query.RetDataRequest;

public abstract class ApiRequest extends RetDataRequest {

    public ApiRequest(NetRequest netRequest) {
        super(netRequest);
    }
}
