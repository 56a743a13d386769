package com.videogo.openapi;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the camera-cloud SDK (not served by any registry). Its devices come from the data
 * file named by the system property videogo.devices (default stubs/videogo/devices.json); capture,
 * storage, flip, encryption, Wi-Fi setup and the player act on them and throw BaseException for an
 * unknown or offline device.
 */
public class EZOpenSDK {
    static final int ERROR_DEVICE_NOT_EXIST = 2000;
    static final int ERROR_DEVICE_OFFLINE = 2003;
    static final int ERROR_VALIDATE_CODE = 2030;
    static final int ERROR_PARAM = 2001;

    private static EZOpenSDK instance;
    private final Gson gson = new Gson();
    private final Map<String, EZDeviceInfo> devices = new HashMap<>();
    private final Map<String, String> validateCodes = new HashMap<>();
    private final Map<String, List<EZStorageStatus>> storages = new HashMap<>();
    private final Map<String, String> wifi = new HashMap<>();
    private final List<String> order = new ArrayList<>();
    private String accessToken;

    private EZOpenSDK() {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(
                System.getProperty("videogo.devices", "stubs/videogo/devices.json"))), StandardCharsets.UTF_8)) {
            for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                JsonObject object = element.getAsJsonObject();
                EZDeviceInfo info = gson.fromJson(object, EZDeviceInfo.class);
                order.add(info.getDeviceSerial());
                devices.put(info.getDeviceSerial(), info);
                validateCodes.put(info.getDeviceSerial(), object.get("validateCode").getAsString());
                storages.put(info.getDeviceSerial(), gson.<List<EZStorageStatus>>fromJson(object.get("storage"),
                        new TypeToken<List<EZStorageStatus>>() { }.getType()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("camera-cloud data file not readable", e);
        }
    }

    public static synchronized EZOpenSDK getInstance() {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return instance;
    }

    /**
     * The token is only stored; nothing in this stub reads it, while the SDK uses it to authorise
     * its cloud requests.
     */
    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** A copy of one page of the account's devices, so the caller's changes stay its own. */
    public synchronized List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        List<EZDeviceInfo> list = new ArrayList<>();
        for (int i = pageIndex * pageSize; i < order.size() && i < (pageIndex + 1) * pageSize; i++) {
            list.add(gson.fromJson(gson.toJson(devices.get(order.get(i))), EZDeviceInfo.class));
        }
        return list;
    }

    /** Takes a picture of the camera and returns where it is kept. */
    public String capturePicture(String deviceSerial, int cameraNo) throws BaseException {
        onlineDevice(deviceSerial, cameraNo);
        // Instead of a frame from the camera, the stub paints a plain colour derived from serial
        // and camera number and saves it as a JPEG in the temp directory.
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff000000 | (deviceSerial + cameraNo).hashCode());
        File file = new File(System.getProperty("java.io.tmpdir"), "capture_" + deviceSerial + "_" + cameraNo + "_"
                + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new BaseException(e.getMessage(), ERROR_PARAM);
        }
        return Uri.fromFile(file).toString();
    }

    public synchronized List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        return new ArrayList<>(storages.get(onlineDevice(deviceSerial, -1).getDeviceSerial()));
    }

    public boolean controlVideoFlip(String deviceSerial, int cameraNo, EZConstants.EZPTZDisplayCommand command)
            throws BaseException {
        // Unlike the SDK, which sends the flip to the camera, the stub only checks the device and
        // ignores the command.
        onlineDevice(deviceSerial, cameraNo);
        return true;
    }

    public synchronized boolean setDeviceEncryptStatus(String deviceSerial, String validateCode, boolean encrypt)
            throws BaseException {
        EZDeviceInfo info = onlineDevice(deviceSerial, -1);
        if (!validateCodes.get(deviceSerial).equals(validateCode)) {
            throw new BaseException("validate code error", ERROR_VALIDATE_CODE);
        }
        info.setIsEncrypt(encrypt ? 1 : 0);
        return true;
    }

    /** Hands the network to the device; an unknown device or an empty network name fails. */
    public synchronized void startConfigWifi(String deviceSerial, String ssid, String password) throws BaseException {
        if (!devices.containsKey(deviceSerial)) {
            throw new BaseException("device not exist", ERROR_DEVICE_NOT_EXIST);
        }
        if (ssid == null || ssid.isEmpty()) {
            throw new BaseException("ssid is empty", ERROR_PARAM);
        }
        // Only the network name is kept; the password is ignored, though the SDK passes it to the
        // device.
        wifi.put(deviceSerial, ssid);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public boolean releasePlayer(EZPlayer player) {
        player.stopRealPlay();
        return true;
    }

    /** The device if it is known, online and has the camera (-1: any camera), else the SDK's error. */
    synchronized EZDeviceInfo onlineDevice(String deviceSerial, int cameraNo) throws BaseException {
        EZDeviceInfo info = devices.get(deviceSerial);
        if (info == null || cameraNo > info.getCameraNum()) {
            throw new BaseException("device not exist", ERROR_DEVICE_NOT_EXIST);
        }
        if (info.getStatus() != 1) {
            throw new BaseException("device offline", ERROR_DEVICE_OFFLINE);
        }
        return info;
    }
}
