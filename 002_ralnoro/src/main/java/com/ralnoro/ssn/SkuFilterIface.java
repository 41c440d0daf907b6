/*
 * Contract for mapping a SKU, or SPS SKU data, to a filtered SKU.
 */
package com.ralnoro.ssn;

public interface SkuFilterIface
{
    public String getFilteredSku(String sku, OrderData order, String platform);
    public String getFilteredSku(SpsSkuData spsSkuData, OrderData order, String platform);
}
