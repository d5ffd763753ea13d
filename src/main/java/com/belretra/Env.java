/*
 * Declares per-environment settings: a web domain plus two gateways, each with URL, key and
 * secret.
 */
package com.belretra;

import io.terminus.evranix.env.BaseEnv;

public interface Env extends BaseEnv {

    String domain();

    String networkGatewayUrl();

    String appKey();

    String appSecret();

    String mopGatewayUrl();

    String mopAppKey();

    String mopAppSecret();
}
