package com.syvovio.miwitracker.helper;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.syvovio.miwitracker.App;
import com.syvovio.miwitracker.model.BleData;
import com.syvovio.miwitracker.utils.RxBus;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.Collections;
import java.util.UUID;

/**
 * The Bluetooth LE link to the skipping rope. connect opens a GATT connection to the rope's MAC
 * address and turns on notifications; every notification is posted on the RxBus as a BleData with
 * ACTION_DATA_AVAILABLE, where BaseActivity hands the bytes to the rope SDK's parser. writeValue
 * sends a command the SDK built. App.isConnectSkip follows the connection state, and each change
 * is posted as ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED (no bytes). scan finds a rope
 * nearby by its data service, keeps its address as "SkipAddress" and connects to it.
 */
@SuppressLint("MissingPermission")
public class BleManager {

    public static final String ACTION_DATA_AVAILABLE = "com.jstylelife.ble.service.ACTION_DATA_AVAILABLE";
    public static final String ACTION_GATT_CONNECTED = "com.jstylelife.ble.service.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.jstylelife.ble.service.ACTION_GATT_DISCONNECTED";
    /** A scan that finds no rope stops after this long. */
    private static final long SCAN_MILLIS = 10000;

    private static final String TAG = "BleManager";
    /** The rope's data service, its command (write) and its data (notify) characteristics. */
    private static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static volatile BleManager instance;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private volatile boolean connected;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;

    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Connects to the rope with this MAC address, dropping any earlier link. Returns false when
     * the phone has no usable Bluetooth adapter or the address is not valid.
     */
    public synchronized boolean connect(Context context, String address) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        disconnect();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(context.getApplicationContext(), false, gattCallback);
        return gatt != null;
    }

    /**
     * Looks for a rope advertising its data service; the first one found becomes "SkipAddress"
     * and is connected. Returns false when the phone has no usable Bluetooth adapter.
     */
    public synchronized boolean scan(final Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            return false;
        }
        stopScan();
        scanner = adapter.getBluetoothLeScanner();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (scanCallback != this) {
                    return;
                }
                stopScan();
                String address = result.getDevice().getAddress();
                SharedPref.getInstance(context).putString("SkipAddress", address);
                connect(context, address);
            }
        };
        final ScanCallback started = scanCallback;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanCallback == started) {
                    stopScan();
                }
            }
        }, SCAN_MILLIS);
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
        scanner.startScan(Collections.singletonList(filter),
                new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        return true;
    }

    private synchronized void stopScan() {
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        scanner = null;
        scanCallback = null;
    }

    public synchronized void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        setConnected(false);
    }

    public boolean isConnected() {
        return connected && writeCharacteristic != null;
    }

    public synchronized void writeValue(byte[] value) {
        if (gatt == null || writeCharacteristic == null) {
            return;
        }
        writeCharacteristic.setValue(value);
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            Log.w(TAG, "write failed");
        }
    }

    private void setConnected(boolean connected) {
        boolean changed = this.connected != connected;
        this.connected = connected;
        if (!connected) {
            writeCharacteristic = null;
        }
        App app = App.getInstance();
        if (app != null) {
            app.isConnectSkip = connected;
        }
        if (changed) {
            RxBus.getInstance().post(new BleData(connected ? ACTION_GATT_CONNECTED : ACTION_GATT_DISCONNECTED, null));
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                setConnected(false);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                Log.w(TAG, "rope service not found, status " + status);
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            if (notify != null) {
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG_UUID);
                if (config != null) {
                    config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(config);
                }
            }
            writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            setConnected(writeCharacteristic != null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                RxBus.getInstance().post(new BleData(ACTION_DATA_AVAILABLE, value));
            }
        }
    };
}
