/*
 * Reply whose data is the list of home-screen categories.
 */
package com.daldavo.tvgo.response;

import com.daldavo.tvgo.model.Category;

import java.util.List;

public class FeaturedListResponse extends BaseResponse {
    List<Category> data;

    public List<Category> getData() {
        return data;
    }
}
