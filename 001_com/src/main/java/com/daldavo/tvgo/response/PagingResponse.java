/*
 * Adds a single has_more boolean, with its getter and setter, to the base response.
 */
package com.daldavo.tvgo.response;

public class PagingResponse extends BaseResponse {
    private boolean has_more;

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }
}
