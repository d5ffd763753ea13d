/*
 * Keeps one BaseEnv per environment and picks the current one from a saved name in private shared
 * preferences. Release is the default when nothing was saved. The chooser dialog only writes that
 * name, and getEnvProperties reads it again on every call. Callers that already hold a result keep
 * the old environment.
 */
package io.terminus.evranix.env;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.EnumMap;
import java.util.Map;

/**
 * 环境管理：每种环境保存一份配置，切换后的环境在下次启动时生效
 */
public class EnvManager {
    private static final String ENV_KEY = "env";
    /**
     * Created lazily; getInstance is synchronized so concurrent first calls share one instance.
     */
    private static EnvManager instance;

    /**
     * EnumMap iterates in declaration order, so the chooser lists Test before Release. Adding a
     * second env for the same enum replaces the first.
     */
    private Map<EnvEnum, BaseEnv> envs = new EnumMap<>(EnvEnum.class);

    public static synchronized EnvManager getInstance() {
        if (instance == null) {
            instance = new EnvManager();
        }
        return instance;
    }

    public void addEnvProperties(BaseEnv env) {
        envs.put(env.baseEnvEnum(), env);
    }

    /**
     * 获取当前环境，未选择时为 Release
     */
    public BaseEnv getEnvProperties(Context context) {
        // Returns null when the saved environment has no registered BaseEnv.
        return envs.get(EnvEnum.valueOf(getPreferences(context).getString(ENV_KEY, EnvEnum.Release.name())));
    }

    /**
     * 环境选择对话框
     */
    public void showEnvChooseDialog(final Activity activity) {
        // Only registered environments appear in the list, so items and names line up index by
        // index.
        final EnvEnum[] items = envs.keySet().toArray(new EnvEnum[0]);
        BaseEnv current = getEnvProperties(activity);
        String[] names = new String[items.length];
        // Stays -1, meaning no row is checked, when the current environment is not registered.
        int checked = -1;
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].name();
            // Compares by reference against the stored instance, which is the same object
            // getEnvProperties returns.
            if (envs.get(items[i]) == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("切换环境")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes in the background; the dialog closes right after a row is
                        // picked.
                        getPreferences(activity).edit().putString(ENV_KEY, items[which].name()).apply();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("evranix_env", Context.MODE_PRIVATE);
    }
}
