package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

/**
 * Stand-in for DCloud's UniMPOpenConfiguration (the uni-app mini-program SDK is not served): the
 * page to open and the data handed to the mini-program.
 */
public class UniMPOpenConfiguration {

    public JSONObject extraData;
    public String redirectPath;
    public JSONObject arguments;
}
