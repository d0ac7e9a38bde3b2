package com.misarel.gsp.android.dc.model;

/**
 * The DC collectors. gsp_dc_serverNode picks one; QA1 is the collector on this machine.
 */
public enum DcServerNode {
    CN("https://cn.dc.invalid/dc/collect"),
    TW("https://tw.dc.invalid/dc/collect"),
    QA1("http://127.0.0.1:18080/dc/collect"),
    QA2("http://127.0.0.1:18081/dc/collect"),
    NA("https://na.dc.invalid/dc/collect");

    private final String dcUrl;

    DcServerNode(String dcUrl) {
        this.dcUrl = dcUrl;
    }

    public String getDcUrl() {
        return dcUrl;
    }
}
