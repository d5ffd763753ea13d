/*
 * Test values handed to MainActivity through Env, with baseEnvEnum tagging this object as Test so
 * EnvManager can tell it apart from ReleaseEnv. Only domain and networkGatewayUrl differ from
 * ReleaseEnv; the keys, secrets and mop gateway values are identical in both.
 */
package com.belretra.env;

import com.belretra.Env;

import io.terminus.evranix.env.EnvEnum;

public class TestEnv implements Env {


    @Override
    public EnvEnum baseEnvEnum() {
        return EnvEnum.Test;
    }

    @Override
    public String domain() {
        return "http://uat-h5.shop.example";
    }

    @Override
    public String networkGatewayUrl() {
        return "http://203.0.113.20:8080/api/gateway";
    }

    @Override
    public String appKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String appSecret() {
        return "YOUR_APP_SECRET";
    }

    @Override
    public String mopGatewayUrl() {
        return "http://mop.gateway.example/api/gateway";
    }

    @Override
    public String mopAppKey() {
        return "YOUR_MOP_APP_KEY";
    }

    @Override
    public String mopAppSecret() {
        return "YOUR_MOP_APP_SECRET";
    }
}
