/*
 * Configuration object that reports which environment it belongs to.
 */
package io.terminus.evranix.env;

/**
 * 环境配置基础接口
 */
public interface BaseEnv {

    EnvEnum baseEnvEnum();
}
