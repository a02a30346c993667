/*
 * A singleton that loads the face-quality thresholds for one level and keeps them in config until
 * the next read. Call readQualityFile before getConfig. It finds the level's name in KEYS and
 * parses that object from the asset. It falls back to built-in defaults if the file is missing or
 * any value is absent or malformed. All callers share the one instance, so the last read wins.
 */
package com.lib.jiabao.util.face;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 人脸采集的质量等级：0 正常、1 宽松、2 严格。
 * 阈值读自 assets/quality_config.json（以 normal、loose、strict 为键），没有这个文件时用内置的值
 */
public class QualityConfigManager {

    private static final int QUALITY_NORMAL = 0;
    private static final int QUALITY_LOW = 1;
    private static final int QUALITY_HIGH = 2;

    private static final String FILE = "quality_config.json";
    private static final String[] KEYS = {"normal", "loose", "strict"};
    private static final QualityConfigManager INSTANCE = new QualityConfigManager();

    private QualityConfig config;

    private QualityConfigManager() {
    }

    public static QualityConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 按等级读取阈值，之后由 getConfig 取得；等级不认识时 getConfig 为 null
     */
    public void readQualityFile(Context context, int qualityLevel) {
        // config is cleared first, so a level out of range leaves null rather than the previous
        // level's values.
        config = null;
        if (qualityLevel < QUALITY_NORMAL || qualityLevel > QUALITY_HIGH) {
            return;
        }
        try (InputStream in = context.getAssets().open(FILE)) {
            // If the stream is empty, read returns -1. Math.max turns that into an empty string,
            // which fails to parse and so falls back to the defaults.
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            // The level indexes KEYS, so 0 reads normal, 1 reads loose and 2 reads strict.
            JSONObject json = new JSONObject(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8))
                    .getJSONObject(KEYS[qualityLevel]);
            // Every field is required. One missing name throws JSONException, and then the whole
            // level falls back to the defaults, not just that field.
            config = new QualityConfig((float) json.getDouble("blur"), (float) json.getDouble("minIllum"),
                    (float) json.getDouble("maxIllum"), (float) json.getDouble("eyeOcclusion"),
                    (float) json.getDouble("noseOcclusion"), (float) json.getDouble("mouseOcclusion"),
                    (float) json.getDouble("contourOcclusion"), (float) json.getDouble("chinOcclusion"),
                    json.getInt("pitch"), json.getInt("yaw"), json.getInt("roll"));
        } catch (IOException | JSONException e) {
            config = defaults(qualityLevel);
        }
    }

    private static QualityConfig defaults(int qualityLevel) {
        // The default branch covers QUALITY_NORMAL, the only other level that reaches this method.
        switch (qualityLevel) {
            case QUALITY_LOW:
                return new QualityConfig(0.8f, 30, 240, 0.95f, 0.95f, 0.95f, 0.95f, 0.95f, 30, 30, 30);
            case QUALITY_HIGH:
                return new QualityConfig(0.4f, 50, 200, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 15, 15, 15);
            default:
                return new QualityConfig(0.6f, 40, 220, 0.8f, 0.8f, 0.8f, 0.8f, 0.6f, 20, 18, 20);
        }
    }

    public QualityConfig getConfig() {
        return config;
    }
}
