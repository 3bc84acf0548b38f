/*
 * Carries the city list reply: Gson fills the field data with provinces, while the getter and
 * setter expose that same list under the name province.
 */
package com.daldavo.tvgo.response;

import com.daldavo.tvgo.model.Province;

import java.util.List;

/**
 * Description:城市列表返回类
 */

public class CityListResponse extends BaseResponse {
    List<Province> data;

    public List<Province> getProvince() {
        return data;
    }

    public void setProvince(List<Province> province) {
        this.data = province;
    }

    @Override
    public String toString() {
        return "CityListResponse{" +
                "province=" + data +
                '}';
    }
}
