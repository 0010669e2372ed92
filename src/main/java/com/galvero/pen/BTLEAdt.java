package com.galvero.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galvero.structure.AFAGetDots;
import com.galvero.structure.AFAUpdateFW;
import com.galvero.structure.AFDot;
import com.galvero.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pen.protocol.GripStyle;
import pen.protocol.OfflineDataListener;
import pen.protocol.PenDataCallback;
import pen.protocol.PenEventListener;
import pen.protocol.PenMessage;
import pen.protocol.PenResponseListener;

/**
 * Holds connection state shared by the GATT callback thread, ConnectedThread, its write and
 * command threads and the main handler. The penState values used here are 1 idle, 2 from
 * setStateScanning, 5 while connecting, 3 once the GATT link is up, 6 after authorize and 4 once
 * the MTU exchange has succeeded.
 */
public class BTLEAdt implements PenDeviceInterface {
  /**
   * Returned to the processor through getAllowOffline; each ConnectedThread constructor sets it to
   * true.
   */
  private boolean hasOffline = true;
  /**
   * Pen-side count last passed to _SetPenCount; setOfflineSectionInfoAsync feeds its current value
   * back in, so it has to be set before that call.
   */
  public long penDotCount;
  public BLEDataSession dataSession;
  private static final boolean DEBUG = true;
  /**
   * What codes for mainHandler; each carries its payload in obj, except MSG_GRIP_STYLE, which
   * carries the angle in arg1.
   */
  public static final int MSG_DOT = 1;
  public static final int MSG_PEN_MESSAGE = 2;
  public static final int MSG_OFFLINE_DATA = 3;
  public static final int MSG_DOTS = 4;
  public static final int MSG_GRIP_STYLE = 5;
  private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
  /**
   * onAfterEnNotifyEnd requests index 0 for newer firmware and index 2 otherwise.
   */
  private static final int[] MTU_SIZES = {247, 151, 23};

  private PenResponseListener listener = null;
  private PenEventListener dotListener = null;
  private PenDataCallback bleDataListener = null;
  private OfflineDataListener offLineDataListener = null;
  /**
   * Set from currentPen in authorize; fills empty message labels in mainHandler and is returned by
   * getDeviceName and, while connecting, by getPenAddress.
   */
  private String connectingMacAddress = null;
  private String sppMacAddress = null;

  public String deviceName = null;
  public ConnectedThread connectedThread;
  /**
   * Written by unbind(boolean) and cleared by resetPenState.
   */
  private boolean connectionRequested = false;
  public boolean busy;
  public ConnectedInfo connectedPen;
  public ConnectedInfo currentPen;
  private boolean ready = true;
  /**
   * Set by the connect watchdog when it fires so that GATT state callbacks from the timed-out
   * attempt are ignored; startSession clears it before each connectGatt.
   */
  private boolean waiting = false;
  private BluetoothAdapter bluetoothAdapter = null;
  private BluetoothGatt bluetoothGatt = null;
  private BluetoothGattCharacteristic writeCharacteristic = null;
  private int connectionPriority = 2;
  public PenSdk connectionListener;
  public HandlerThread handlerThread;
  private Context context;
  /**
   * Starts at the 23-byte default and is replaced by the negotiated value in onMtuChanged;
   * writeNextGatt sends chunks of mtuSize minus 3 bytes.
   */
  private int mtuSize = 23;
  /**
   * Set to 2 when service discovery finds a characteristic pair and reset to 0 by unbind; getSlot
   * reports 0 while no ConnectedThread exists.
   */
  private int slot = 0;
  /**
   * Starts idle (1); see the class comment for the other values.
   */
  private int penState = 1;
  private static BTLEAdt sInstance;
  /**
   * Filled by onGetTotalSpace; GetFlashCapacity substitutes PenConstants.FLASH_CAPACITY while it
   * is 0.
   */
  public long flashCapacity;
  /**
   * Set by GetFlashUsedAmount and consumed by onGetOfflineDotsCnt, which reports the used amount
   * only while it is set.
   */
  public boolean usedAmountRequested;
  public String fwMajor = "";
  public String fwMinor = "";
  public String bleVersion = "";
  /**
   * Counts notification bytes received since the last chunk write; writeNextGatt sets it back to 0
   * on every write attempt.
   */
  public int receivedBytes = 0;
  public BufferedWriter dotBufferedWriter;
  public FileWriter dotWriter;
  public BufferedOutputStream binaryOutput;
  /**
   * Offline ranges still to be read, rebuilt by _SetPenCount; requestAllOfflineData and
   * onCreateOfflineData walk it in list order.
   */
  public ArrayList<SectionRange> sections = new ArrayList<SectionRange>();
  /**
   * 1 when a caller asked for a single range, 2 while the whole section list is being read;
   * onCreateOfflineData chooses its handling from it.
   */
  public int offlineRequestType;
  public SectionRange currentSection;
  public StatusHandler statusHandler;
  /**
   * Sum of endOffset minus startOffset over all sections, set by _SetPenCount and reported as the
   * total during sequential reads.
   */
  public int offlineDotCount = 0;
  public int readCount = 0;
  /**
   * Connect timeout armed in startSession and cancelled in authorize, cplus_timeout and
   * onAfterEnNotifyEnd. A cancelled Timer cannot be scheduled again, which is why startSession
   * builds a new one for every attempt.
   */
  private Timer watchdogTimer;
  private TimerTask watchdogTask;
  private Timer secondaryTimer;
  private TimerTask secondaryTask;
  /**
   * Retries left for the two disconnect statuses that onConnectionStateChange retries; set back to
   * 2 after a successful MTU exchange or when the retries run out.
   */
  public int reconnectAttempts = 2;
  /**
   * Gives BLEDataSession access to the context, status reporting and the packet pump of the
   * current ConnectedThread.
   */
  public BLEDataSession.IBLEDataSession dataSessionCallback = new BLEDataSession.IBLEDataSession() {
    @Override
    public Context getContext() {
      return BTLEAdt.this.getContext();
    }

    @Override
    public void reportStatus(int s, int m) {
      Message m1 = Message.obtain(statusHandler);
      m1.what = StatusHandler.STATUS_MSG_WHAT;
      m1.arg1 = s;
      m1.arg2 = m;
      // handleMessage is called directly, so the report runs at once on the caller's thread
      // instead of being queued on the main looper the way onUpdateFWProgress queues its progress.
      statusHandler.handleMessage(m1);
    }

    @Override
    public void timeoutAfterWrited() {
      // A write timeout in the session moves on to the next packet through the current
      // ConnectedThread.
      dataSession.sendNextPacket(connectedThread);
    }
  };
  public ArrayList<Integer> pendingOffsets;
  public int pendingCount;
  /**
   * Bound to the main looper, so every listener callback dispatched here runs on the UI thread
   * whichever BLE or worker thread produced the data.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      boolean b = true;
      PenMessage msgCB;
      int type;
      String macaddr;
      String message;
      GripStyle style;
      switch (msg.what) {
        case MSG_DOT:
          AFDot dot = (AFDot) msg.obj;
          if (getDotListener() != null) {
            getDotListener().onDot(dot);
          }

          return;
        case MSG_PEN_MESSAGE:
          msgCB = (PenMessage) msg.obj;
          // A message without a label gets the address of the pen being connected, so listeners
          // can tell which device it concerns.
          macaddr = msgCB.label;
          if (macaddr == null || macaddr.length() == 0) {
            msgCB.label = connectingMacAddress;
          }

          type = msgCB.type;
          // Types 4 and 3 are logged with a fixed line instead of their payload; in both branches
          // the message reaches listener.onResponse only when a listener is set.
          if (type != 4 && type != 3) {
            message = msgCB.payload;
            if (message != null) {
              Log.d("handleMessage", message);
            }

            if (listener == null) {
              return;
            }

            message = msgCB.payload;
            if (message != null) {
              Log.d("handleMessage1", message);
            }
          } else {
            LogUtil.d("[BTAdt/mHandler] PenMsgType.PEN_DISCONNECTED or PenMsgType.PEN_CONNECTION_FAILURE");
            if (listener == null) {
              return;
            }
          }

          listener.onResponse(msgCB);
          return;
        case MSG_OFFLINE_DATA:
          OfflineDataBundle receivedData = (OfflineDataBundle) msg.obj;

          offLineDataListener.onOfflineData(receivedData.dots, receivedData.info);
          return;
        case MSG_DOTS:
          // The list posted by onCreateDots is delivered dot by dot, in order, through onDot.
          ArrayList dots = (ArrayList) msg.obj;
          if (getDotListener() != null) {
            for (Object item : dots) {
              getDotListener().onDot((AFDot) item);
            }
          }
          return;
        case MSG_GRIP_STYLE:
          if (getDotListener() != null) {
            // arg1 comes from onCreateAngle. Each listed value selects a range style, -1 selects
            // PenGripStyleNA and any other value falls back to PenGripStyleNormal; for example 15
            // gives PenGripStyleApprox15_25.
            type = msg.arg1;
            style = GripStyle.PenGripStyleNormal;
            if (type == -1) {
              style = GripStyle.PenGripStyleNA;
            } else if (type == 1) {
              style = GripStyle.PenGripStyleApprox00_10;
            } else if (type == 10) {
              style = GripStyle.PenGripStyleApprox10_20;
            } else if (type == 15) {
              style = GripStyle.PenGripStyleApprox15_25;
            } else if (type == 20) {
              style = GripStyle.PenGripStyleApprox20_30;
            } else if (type == 25) {
              style = GripStyle.PenGripStyleApprox25_35;
            } else if (type == 30) {
              style = GripStyle.PenGripStyleApprox30_40;
            } else if (type == 35) {
              style = GripStyle.PenGripStyleApprox35_45;
            } else if (type == 40) {
              style = GripStyle.PenGripStyleApprox40_50;
            }

            // The first argument stays true only for PenGripStyleNA; for 15 it becomes false.
            if (style != GripStyle.PenGripStyleNA) {
              b = false;
            }

            getDotListener().onPenStateChanged(b, style);
          }

          return;
        default:
      }
    }
  };
  /**
   * Android calls these on a binder thread, not on the main looper; results reach the app through
   * notifyStatus and the worker threads.
   */
  private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
    // State for the notification-rate check: intervals keeps up to three recent gaps in ms,
    // lastCharTime the previous arrival and lastSlowdownTime holds sampling off after a priority
    // request; all are reset on each connect.
    public ArrayList<Long> intervals;
    public long lastCharTime = -1L;
    public long lastSlowdownTime = 0L;
    public int minIntervalMs = 100;

    // Characteristic notification
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
      super.onCharacteristicChanged(gatt, characteristic);

      byte[] dd = characteristic.getValue();
      // a 20-byte packet of zeros carries no data
      boolean ignored = false;
      // Only length 20 is checked, so an all-zero packet of any other length is still passed on.
      if (dd.length == 20) {
        ignored = true;
        for (int i = 0; i < dd.length; ++i) {
          if (dd[i] != 0) {
            ignored = false;
            break;
          }
        }
      }
      if (ignored) {
        return;
      }
      long curTime = System.currentTimeMillis();
      if (PenConstants.logPackets) {
        writeDataLog(dd, curTime);
      }

      if (PenConstants.logBinary) {
        writeBinaryLog(dd, 1, curTime);
      }

      // On the first notification lastCharTime is -1, so the gap exceeds one second and the
      // samples are cleared.
      long interval = curTime - this.lastCharTime;
      this.lastCharTime = curTime;
      if (interval > 1000L) {
        this.intervals.clear();
      } else if (curTime - this.lastSlowdownTime > this.minIntervalMs) {
        if (this.intervals.size() < 3) {
          this.intervals.add(interval);
        } else {
          // raise the connection priority when notifications arrive too slowly on average
          long total = 0L;
          for (Long value : this.intervals) {
            total += value;
          }

          if ((float) total / this.intervals.size() > PenFileUtil.currentRate) {
            requestHighConnectionPriority();
            this.lastSlowdownTime = curTime + this.minIntervalMs;
          }

          // Cleared after every comparison, so each average uses a fresh set of three gaps.
          this.intervals.clear();
        }
      }

      BTLEAdt adt = BTLEAdt.this;
      // Parsing happens on the ConnectedThread input pump, not on this callback thread.
      adt.receivedBytes += dd.length;
      adt.connectedThread.feedInput(dd);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      super.onCharacteristicRead(gatt, characteristic, status);
    }

    // characteristic write
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      super.onCharacteristicWrite(gatt, characteristic, status);
      // Every completed write wakes the writer thread waiting in writeNextGatt, whatever its status.
      BTLEAdt.this.connectedThread.releaseWriteThread();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      LogUtil.e("onConnectionStatusChange status " + status + ", newStatue " + newState);
      super.onConnectionStateChange(gatt, status, newState);
      // After the watchdog fired, callbacks from that attempt are dropped, because the watchdog
      // has already released the connection and reported failure.
      if (BTLEAdt.this.waiting) {
        return;
      }

      // newState 2 is BluetoothProfile.STATE_CONNECTED and 0 is STATE_DISCONNECTED.
      if (newState == 2) {
        if (PenConstants.logPackets) {
          // With packet logging on, each connection starts a new pkt__ file and closes the
          // previous one; writeDataLog writes into it.
          String fileName = "pkt__" + PenConstants.fileNameFormat.format(new Date()) + ".txt";

          try {
            if (PenFileUtil.pktWriter != null) {
              PenFileUtil.pktWriter.close();
            }
            PenFileUtil.pktWriter = new FileWriter((new File(BTLEAdt.this.context.getExternalFilesDir("").getAbsolutePath(), fileName)).getAbsolutePath());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        // connectedPen is replaced only when the connected address matches currentPen; otherwise
        // it keeps its earlier value, which onServicesDiscovered then uses for its prefix.
        if (gatt.getDevice().getAddress().equals(BTLEAdt.this.currentPen.address)) {
          BTLEAdt.this.connectedPen = new ConnectedInfo(BTLEAdt.this.currentPen.address, BTLEAdt.this.currentPen.fullName, BTLEAdt.this.currentPen.prefix);
          PenFileUtil.openPktLog(BTLEAdt.this.connectedPen.address);
        }

        // Rate tracking starts over for the new link, and bluetoothGatt is taken from this
        // callback's gatt.
        this.lastCharTime = -1L;
        this.lastSlowdownTime = 0L;
        bluetoothGatt = gatt;
        this.intervals = new ArrayList<Long>();
        LogUtil.e("STATE_CONNECTED");
        int sdkVersion = Build.VERSION.SDK_INT;
        // Discovery continues in onServicesDiscovered. penState 3 marks the link as up, but
        // isConnected stays false until onMtuChanged succeeds.
        gatt.discoverServices();
        AFRawDevice.AFDoState(PenFileUtil.deviceHandle, 1, null);
        BTLEAdt.this.penState = 3;
        BTLEAdt.this.notifyStatus(new PenMessage(13));
      } else if (newState == 0) {
        // disconnect
        AFRawDevice.AFDoState(PenFileUtil.deviceHandle, 2, null);
        if (BTLEAdt.this.dataSession != null) {
          BTLEAdt.this.dataSession.onDisconnected();
        }

        LogUtil.e("STATE_DISCONNECTED");
        // penState is read before releaseConnection and setStateIdle change it. releaseConnection
        // joins ConnectedThread, whose run ends in resetPenState; if the pen was at 4 that already
        // posts type 4, so the oldState 4 case below returns without also sending type 3.
        int oldState = BTLEAdt.this.penState;
        BTLEAdt.this.releaseConnection();
        BTLEAdt.this.setStateIdle();
        // Statuses 133 and 62 retry the connection to currentPen instead of reporting it: with the
        // default of 2, two reconnects are tried, then type 3 is sent and the counter restored.
        if (status != 133 && status != 62) {
          if (oldState == 4) {
            return;
          }

          BTLEAdt.this.notifyStatus(new PenMessage(3));
        } else {
          if (BTLEAdt.this.reconnectAttempts > 0) {
            // Runs on this callback thread and arms a new watchdog through startSession; penState
            // is already idle here, which startSession requires.
            BTLEAdt.this.bindDevice(BTLEAdt.this.currentPen);
            --BTLEAdt.this.reconnectAttempts;
          } else {
            BTLEAdt.this.notifyStatus(new PenMessage(3));
            BTLEAdt.this.reconnectAttempts = 2;
          }

          LogUtil.d("133Disconnected");
        }
      }

    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      super.onDescriptorRead(gatt, descriptor, status);
      LogUtil.d("call onDescriptorRead");
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      super.onDescriptorWrite(gatt, descriptor, status);
      LogUtil.d("call onDescriptorWrite status : " + status);
      LogUtil.d("found service v2");
      // Completion of the descriptor write made by enableNotify starts the pen information
      // exchange through the CommProcessor of connectedThread; it runs whatever the status.
      BTLEAdt.this.requestPenInfo();
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
      super.onMtuChanged(gatt, BTLEAdt.this.mtuSize, status);
      // The reported mtu is stored even when status is not success; only status 0 (GATT_SUCCESS)
      // moves penState to 4, which turns on isConnected, getIsEstablished and dot delivery.
      BTLEAdt.this.mtuSize = mtu;
      LogUtil.d("onMtuChanged " + BTLEAdt.this.mtuSize + " " + BTLEAdt.this.mtuSize + " " + status);
      if (status == 0) {
        BTLEAdt.this.penState = 4;
        BTLEAdt.this.reconnectAttempts = 2;
        // openDataFiles also reports type 2 to the listener and schedules a priority request.
        BTLEAdt.this.openDataFiles();
      }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
      super.onReadRemoteRssi(gatt, rssi, status);
      // The RSSI is wrapped as type 18 under INT_RSSI and goes through onCreateMsg, so it reaches
      // the listener only when the last dispatched command has bNotifyUser set.
      if (BTLEAdt.this.connectedThread != null) {
        JSONObject responseMsg = new JSONObject();

        try {
          responseMsg.put("INT_RSSI", rssi);
        } catch (JSONException e) {
          e.printStackTrace();
        }

        PenMessage msg = new PenMessage(18, responseMsg);
        BTLEAdt.this.connectedThread.onCreateMsg(msg);
      }

      LogUtil.d("call onReadRemoteRssi");
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
      super.onReliableWriteCompleted(gatt, status);
      LogUtil.d("call onREliableWriteCompleted");
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      super.onServicesDiscovered(gatt, status);
      // Each service is searched with the UUID pairs configured for the connected pen's prefix: an
      // excludeList entry names the write characteristic and the patternList entry at the same
      // index names the notify one.
      if (status == 0) {
        for (BluetoothGattService service : gatt.getServices()) {
          if (service == null) {
            LogUtil.d("cannot find service");
            BTLEAdt.this.disconnect();
            continue;
          }

          // Looked up again for every service; brandPrefixes needs an entry for
          // connectedPen.prefix.
          PenFilterGroup group = DPenCtrl.getInstance().brandPrefixes.get(BTLEAdt.this.connectedPen.prefix);

          for (int groupIdx = 0; groupIdx < group.excludeList.size(); ++groupIdx) {
            String patternUuid = group.patternList.get(groupIdx);
            String excludeUuid = group.excludeList.get(groupIdx);
            int excludeIdx = -1;
            int patternIdx = -1;

            for (int j = 0; j < service.getCharacteristics().size(); ++j) {
              BluetoothGattCharacteristic c = service.getCharacteristics().get(j);
              String cUUID = c.getUuid().toString();
              // Takes the first characteristic in the service that is writable and matches the
              // UUID.
              if (PenFileUtil.isWriteChar(c) && cUUID.equals(excludeUuid)) {
                excludeIdx = j;
                break;
              }
            }

            for (int k = 0; k < service.getCharacteristics().size(); ++k) {
              BluetoothGattCharacteristic c = service.getCharacteristics().get(k);
              String cUUID = c.getUuid().toString();
              // penType records which kind of notify characteristic matched: 2 for the primary
              // kind, 1 for the other.
              if ((PenFileUtil.isPrimaryNotify(c) || PenFileUtil.isAltNotify(c)) && cUUID.equals(patternUuid)) {
                if (PenFileUtil.isPrimaryNotify(c)) {
                  BTLEAdt.this.connectedPen.penType = 2;
                } else {
                  BTLEAdt.this.connectedPen.penType = 1;
                }

                patternIdx = k;
                break;
              }
            }

            // Both characteristics of a pair must be found in the same service. The one matched by
            // excludeList becomes the write target, and the one matched by patternList gets
            // notifications. Slot 2 gives the ConnectedThread a CommProcessor.
            if (excludeIdx != -1 && patternIdx != -1) {
              BTLEAdt.this.writeCharacteristic = service.getCharacteristics().get(excludeIdx);
              BTLEAdt.this.enableNotify(service.getCharacteristics().get(patternIdx), true);
              BTLEAdt.this.slot = 2;
              BTLEAdt.this.connectedThread = BTLEAdt.this.new ConnectedThread(BTLEAdt.this.slot);
              BTLEAdt.this.connectedThread.start();
              // This break ends the pair search in the current service only; the outer loop goes
              // on through the remaining services.
              break;
            }
          }
        }
      }

    }
  };

  /**
   * Sets up the adapter, worker thread, data session and status handler. The boolean from
   * initBluetooth is dropped, so without Bluetooth the instance still exists with a null adapter,
   * and startSession then returns -1.
   */
  public BTLEAdt() {
    this.initBluetooth();
  }

  /**
   * Reads 8 bytes big-endian from start, so bytes needs at least start + 8 entries. Example: 00 00
   * 00 00 00 00 01 02 gives 258; longToBytes is the reverse.
   */
  public static long bytesToLong(byte[] bytes, int start) {
    long value = 0L;

    for (int i = start; i < start + 8; ++i) {
      value = value << 8 | (long) (bytes[i] & 255);
    }

    return value;
  }

  private void setStateScanning() {
    this.penState = 2;
  }

  /**
   * Runs after a successful MTU exchange. With dot logging on it opens a new dot__ file for
   * dotWriter and replaces PenFileUtil.outputWriter with an origdot__ file; both names use the
   * same timestamp pattern.
   */
  private void openDataFiles() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMDDHHmmss", Locale.getDefault());
    String path = "dot__" + sdf.format(new Date()) + ".txt";
    String origPath = "origdot__" + sdf.format(new Date()) + ".txt";
    if (PenConstants.logDots) {
      try {
        this.dotWriter = new FileWriter((new File(this.context.getExternalFilesDir("").getAbsolutePath(), path)).getAbsolutePath());
        if (PenFileUtil.outputWriter != null) {
          PenFileUtil.outputWriter.close();
        }
        PenFileUtil.outputWriter = new FileWriter((new File(this.context.getExternalFilesDir("").getAbsolutePath(), origPath)).getAbsolutePath());
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // The priority request is posted to the main looper to run 2000 ms later.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        BTLEAdt.this.requestHighConnectionPriority();
      }
    }, 2000L);
    this.notifyStatus(new PenMessage(2));
  }

  /**
   * Reached through ConnectedThread.onAuthorized. It records the connecting address, stops the
   * connect watchdog and, unless penState is already 4, sends a key built from the pen name to the
   * raw device; penState then becomes 6.
   */
  private void authorize() {
    if (this.currentPen != null) {
      this.connectingMacAddress = this.currentPen.address;
    }

    if (this.watchdogTimer != null) {
      this.watchdogTimer.cancel();
    }

    if (this.penState != 4) {
      this.onBeforeAuthorize();

      String pass1;
      String pass2 = "";
      if (this.connectedPen != null) {
        // the pass phrase is derived from the device name without its prefix
        String name = this.connectedPen.fullName.substring(this.connectedPen.prefix.length());
        // Example: with prefix "P" and fullName "PAB12CD", the name is "AB12CD", index is 3, pass1
        // is "ab1" and pass2 is "12cd", starting one character before the split; only pass1 goes
        // to AFDo1.
        int index = name.length() / 2;
        pass1 = name.substring(0, index).toLowerCase();
        pass2 = name.substring(index - 1, name.length()).toLowerCase();
      } else {
        pass1 = "";
      }

      byte[] pass1Byte = pass1.getBytes(StandardCharsets.US_ASCII);
      pass2.getBytes(StandardCharsets.US_ASCII);
      AFRawDevice.AFDo1(PenFileUtil.deviceHandle, pass1Byte, 1);
    }

    this.penState = 6;
  }

  @Override
  public String getDeviceName() {
    return this.connectingMacAddress;
  }

  private void setStateIdle() {
    this.penState = 1;
  }

  /**
   * Runs at the end of ConnectedThread.run. If the pen was fully connected it reports type 4 with
   * an empty JSON payload and stamps lastDisconnectTime; in every case it returns to idle and
   * clears busy.
   */
  private void resetPenState() {
    this.busy = false;
    JSONObject responseMsg = new JSONObject();
    if (this.penState == 4) {
      this.notifyStatus(new PenMessage(4, responseMsg));
      PenFileUtil.lastDisconnectTime = System.currentTimeMillis();
    }

    this.setStateIdle();
    this.connectionRequested = false;
    this.ready = true;
  }

  private void setStateConnecting() {
    this.penState = 5;
  }

  /**
   * Creates the shared instance lazily under a class lock, checking again inside the lock after
   * another thread may have created it.
   */
  public static BTLEAdt getInstance() {
    if (sInstance == null) {
      synchronized (BTLEAdt.class) {
        if (sInstance == null) {
          sInstance = new BTLEAdt();
        }
      }
    }

    return sInstance;
  }

  /**
   * Returns the instance without creating one, so it is null before the first getInstance.
   */
  public static BTLEAdt peekInstance() {
    return sInstance;
  }

  public static int[] getMtuSizes() {
    return MTU_SIZES;
  }

  /**
   * Returns whether a default adapter exists; statusHandler is bound to the main looper.
   */
  private boolean initBluetooth() {
    this.busy = false;
    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    this.handlerThread = new HandlerThread("AsyncQueryWorker");
    this.handlerThread.start();
    this.initDataSession();
    this.handlerThread.getLooper();
    statusHandler = new StatusHandler(Looper.getMainLooper());
    return this.bluetoothAdapter != null;
  }

  public void initDataSession() {
    this.dataSession = new BLEDataSession();
    this.dataSession.callback = this.dataSessionCallback;
  }

  @Override
  public String getAuthKey() throws AuthKeyException {
    if (!this.isConnected()) {
      return null;
    } else {
      return ((CommProcessor) this.connectedThread.getPacketProcessor()).getPenType();
    }
  }

  @Override
  public PenResponseListener getListener() {
    return this.listener;
  }

  /**
   * Needs connectedThread to hold a CommProcessor, as created for slot 2 in onServicesDiscovered.
   */
  private void requestPenInfo() {
    CommProcessor mCommProcessor = (CommProcessor) this.connectedThread.getPacketProcessor();
    mCommProcessor.requestPenInfo();
  }

  /**
   * Queues action 5 while connected; it runs on the command thread.
   */
  public void startOfflineSync() {
    if (this.connectedThread != null && this.connectedThread.getIsEstablished()) {
      CommProcessor.PKTCMD pktcmd = new CommProcessor.PKTCMD(5, 104, false);
      this.connectedThread.pktcmdList.add(pktcmd);
      this.connectedThread.sendNextCmd();
    }
  }

  /**
   * Reconnects to the pen of the last startSession; currentPen must be non-null.
   */
  public void reconnectLastDevice() {
    this.connectPen(this.currentPen);
  }

  /**
   * Calls the hidden BluetoothDevice.removeBond through reflection; true only means the call did
   * not throw, its own return value is not checked.
   */
  public boolean removeBond(String macAddress) {
    BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(macAddress);

    try {
      Method removeBondMethod = device.getClass().getMethod("removeBond", new Class[0]);
      removeBondMethod.invoke(device, new Object[0]);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public String getConnectedDevice() {
    // Non-null only when the system reports the GATT link connected and penState is 4; returns the
    // device name, not its address.
    return this.getConnectionState() == 2 && this.penState == 4 ? this.bluetoothGatt.getDevice().getName() : null;
  }

  /**
   * Asks BluetoothManager for the GATT profile (7) state of the current device, which is 2 when
   * connected. Without a context or gatt it forces penState to idle as a side effect and returns
   * 0.
   */
  public synchronized int getConnectionState() {
    if (this.getContext() != null && this.bluetoothGatt != null) {
      return ((BluetoothManager) this.getContext().getSystemService("bluetooth")).getConnectionState(this.bluetoothGatt.getDevice(), 7);
    }

    this.setStateIdle();
    return 0;
  }

  @Override
  public synchronized boolean connectPen(ConnectedInfo penInfo) {
    // True when startSession returned 0, which means a connection attempt started, not that the
    // pen is connected.
    boolean result = this.bindDevice(penInfo) == 0;
    return result;
  }

  @Override
  public synchronized int bindDevice(ConnectedInfo penInfo) {
    // Uses a fixed 10000 ms timeout for the connect watchdog.
    int result = this.startSession(penInfo, 10000);
    return result;
  }

  @Override
  public boolean isConnected() {
    return this.penState == 4;
  }

  /**
   * On API 21 and later it asks for CONNECTION_PRIORITY_HIGH (1); with binary logging the current
   * rate is recorded as a command 4 entry, keeping only the low 8 bits of currentRate. It returns
   * 0 in every case.
   */
  public int requestHighConnectionPriority() {
    if (Build.VERSION.SDK_INT >= 21) {
      byte[] data = {(byte) PenFileUtil.currentRate};
      if (PenConstants.logBinary) {
        this.writeBinaryLog(data, 4, System.currentTimeMillis());
      }

      if (this.bluetoothGatt != null) {
        this.bluetoothGatt.requestConnectionPriority(1);
      }
    }

    return 0;
  }

  @Override
  public Context getContext() {
    return this.context;
  }

  /**
   * currentSection is stored before sending so onCreateOfflineData can find the next range.
   * Example: a range from 50 to 80 asks for length 30 starting at offset 50.
   */
  public boolean requestSection(SectionRange range) {
    this.currentSection = range;
    return this.sendPacket(range.startOffset, (long) (range.endOffset - range.startOffset));
  }

  @Override
  public void requestFWVer() {
    JSONObject responseMsg = new JSONObject();

    try {
      // Reports the cached firmware strings as type 8 in the form major_minor; nothing is sent to
      // the pen.
      responseMsg.put("STRING_FWVER", this.fwMajor + "_" + this.fwMinor);
      this.notifyStatus(new PenMessage(8, responseMsg));
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  @Override
  public String getFWVer() {
    // Returns null when either part is null.
    return this.fwMajor != null && this.fwMinor != null ? this.fwMajor + "_" + this.fwMinor : null;
  }

  /**
   * Only while connected, or in virtual mode, asks the processor for offline data; on success the
   * rate threshold used by onCharacteristicChanged goes back to defaultRate and high priority is
   * requested.
   */
  public boolean sendPacket(int offset, long length) {
    if (this.connectedThread != null && (this.connectedThread.getIsEstablished() || PenConstants.virtualMode)) {
      boolean result = this.connectedThread.getPacketProcessor().requestOfflineData(offset, length);
      if (result) {
        PenFileUtil.currentRate = PenFileUtil.defaultRate;
        this.requestHighConnectionPriority();
      }

      return result;
    } else {
      return false;
    }
  }

  @Override
  public PenEventListener getDotListener() {
    return this.dotListener;
  }

  @Override
  public void setDotListener(PenEventListener listener) {
    this.dotListener = listener;
  }

  @Override
  public OfflineDataListener getOffLineDataListener() {
    return this.offLineDataListener;
  }

  @Override
  public PenDataCallback getBleDataListener() {
    return this.bleDataListener;
  }

  @Override
  public void setBLEDataListener(PenDataCallback listener) {
    this.bleDataListener = listener;
    // In virtual mode with no connection, setting a listener creates a slot 2 ConnectedThread and
    // authorizes at once, so writes reach the listener's onDataReceived through
    // WriteCharacteristicThread.write instead of a GATT link.
    if (this.getBleDataListener() != null && this.connectedThread == null && PenConstants.virtualMode) {
      this.connectedThread = this.new ConnectedThread(2);
      this.connectedThread.start();
      this.connectedThread.onAuthorized();
    }

  }

  @Override
  public long GetFlashCapacity() {
    // Until a non-zero capacity arrives through onGetTotalSpace, PenConstants.FLASH_CAPACITY is
    // cached and returned.
    if (this.flashCapacity == 0L) {
      this.flashCapacity = PenConstants.FLASH_CAPACITY;
    }

    return this.flashCapacity;
  }

  @Override
  public void GetFlashUsedAmount() {
    // The answer arrives later: onGetOfflineDotsCnt reports type 10 while usedAmountRequested is
    // set.
    this.usedAmountRequested = true;
    this.requestOfflineDataInfo();
  }

  @Override
  public void setContext(Context context) {
    // Needs to run before connecting, because startSession, the log files and openDataFiles use
    // the stored context. It also points PenFileUtil.outputWriter at a file named output in the
    // external files directory.
    try {
      PenFileUtil.outputWriter = new FileWriter((new File(context.getExternalFilesDir("").getAbsolutePath(), "output")).getAbsolutePath());
    } catch (IOException e) {
      e.printStackTrace();
    }

    this.context = context;
  }

  @Override
  public void setListener(PenResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public void setOffLineDataListener(OfflineDataListener listener) {
    this.offLineDataListener = listener;
  }

  @Override
  public void setPenSdk(PenSdk listener) {
    this.connectionListener = listener;
  }

  @Override
  public void stopAllTasks() {
    // Only starts an RSSI read; the value arrives in onReadRemoteRssi.
    if (this.bluetoothGatt != null) {
      this.bluetoothGatt.readRemoteRssi();
    }

  }

  @Override
  public synchronized int startSession(ConnectedInfo penInfo, int connTimeOut) {
    // Returns 0 when connectGatt was started, otherwise a negative code: -1 no adapter or address,
    // -2 already connected (type 6 sent), -3 link up but not idle, -4 device not found, -5 not an
    // LE or unknown-type device, -6 not idle. Every failure except -3 also posts a message; -1 and
    // -4 to -6 send type 3 labelled with the address.
    String macAddress = penInfo.address;
    LogUtil.e("connectToDevice id:" + Thread.currentThread().getId());
    if (this.bluetoothAdapter != null && macAddress != null) {
      if (this.getConnectionState() == 2) {
        if (this.penState == 4) {
          PenMessage device1 = new PenMessage(6);
          device1.label = macAddress;
          this.notifyStatus(device1);
          return -2;
        }

        if (this.penState != 1) {
          return -3;
        }
      }

      BluetoothDevice device3 = this.bluetoothAdapter.getRemoteDevice(macAddress);
      if (device3 == null) {
        LogUtil.w("Device not found.  Unable to connect.");
        PenMessage responseMsg = new PenMessage(3);
        responseMsg.label = macAddress;
        this.notifyStatus(responseMsg);
        return -4;
      } else if (device3.getType() != 2 && device3.getType() != 0) {
        LogUtil.w("MacAddress is not Bluetooth LE Type");
        PenMessage responseMsg = new PenMessage(3);
        responseMsg.label = macAddress;
        this.notifyStatus(responseMsg);
        return -5;
      } else if (this.penState != 1) {
        PenMessage responseMsg = new PenMessage(3);
        responseMsg.label = macAddress;
        this.notifyStatus(responseMsg);
        return -6;
      } else {
        this.currentPen = penInfo;
        this.setStateConnecting();
        PenMessage responseMsg = new PenMessage(1);
        this.notifyStatus(responseMsg);
        this.deviceName = device3.getName();
        if (this.watchdogTimer != null) {
          this.watchdogTimer.cancel();
        }

        this.watchdogTimer = new Timer();
        // Unless a later step cancels it within connTimeOut ms, it runs on the Timer thread, marks
        // waiting so further GATT callbacks are ignored, releases the attempt and reports type 3.
        this.watchdogTask = new TimerTask() {
          @Override
          public void run() {
            BTLEAdt.this.waiting = true;
            LogUtil.d("Run WatchDot : connect failed");
            BTLEAdt.this.setStateIdle();
            BTLEAdt.this.releaseConnection();
            BTLEAdt.this.notifyStatus(new PenMessage(3));
          }
        };
        // Cleared before connectGatt so callbacks of the new attempt are processed.
        this.waiting = false;
        if (Build.VERSION.SDK_INT >= 23) {
          LogUtil.e("call connectGatt");
          // API 23 and later pass TRANSPORT_LE (2) to ask for an LE link; autoConnect is false in
          // both calls, so the stack tries one direct connection.
          this.bluetoothGatt = device3.connectGatt(this.context, false, this.gattCallback, 2);
        } else {
          this.bluetoothGatt = device3.connectGatt(this.context, false, this.gattCallback);
        }

        try {
          this.watchdogTimer.schedule(this.watchdogTask, (long) connTimeOut);
        } catch (Exception e) {
          e.printStackTrace();
        }

        LogUtil.d("Trying to create a new connection.");
        return 0;
      }
    } else {
      PenMessage responseMsg = new PenMessage(3);
      responseMsg.label = macAddress;
      this.notifyStatus(responseMsg);
      LogUtil.e("mBluetoothAdapter null");
      return -1;
    }
  }

  @Override
  public int requestAllOfflineData() {
    if (this.connectedThread != null && this.connectedThread.getIsEstablished()) {
      CommProcessor.PKTCMD pktcmd;
      if (this.connectedThread.getPacketProcessor().offlineMode == 1) {
        pktcmd = new CommProcessor.PKTCMD(7, 106, false);
        pktcmd.bNotifyUser = false;
        pktcmd.iPKTCMD = new CommProcessor.PKTCMD.PktCmdCallback() {
          @Override
          public void run(CommProcessor.PKTCMD pktcmd) {
            BTLEAdt.this.readCount = 0;

            for (int i = 0; i < BTLEAdt.this.sections.size(); ++i) {
              if (BTLEAdt.this.requestSection(BTLEAdt.this.sections.get(i))) {
                BTLEAdt.this.offlineRequestType = 2;
                return;
              }

              // A section that sendPacket rejects is logged and skipped; the first accepted one
              // switches to sequential mode.
              LogUtil.e("listOfflineSection[" + i + "] " + BTLEAdt.this.sections.get(i).startOffset + " " + BTLEAdt.this.sections.get(i).endOffset + " bad parameter");
            }

          }
        };
        this.connectedThread.pktcmdList.add(pktcmd);
        this.connectedThread.sendNextCmd();
        return -1;
      } else {
        this.readCount = 0;

        for (int i = 0; i < this.sections.size(); ++i) {
          if (this.requestSection(this.sections.get(i))) {
            this.offlineRequestType = 2;
            return 0;
          }

          LogUtil.e("listOfflineSection[" + i + "] " + this.sections.get(i).startOffset + " " + this.sections.get(i).endOffset + " bad parameter");
        }
      }

      return 0;
    } else {
      return 0;
    }
  }

  @Override
  public void requestOfflineDataInfo() {
    // Queues action 7 only while connected and while dataSession.state is neither 2 nor 3.
    if (this.connectedThread != null && this.connectedThread.getIsEstablished() && this.dataSession.state != 3 && this.dataSession.state != 2) {
      CommProcessor.PKTCMD pktcmd = new CommProcessor.PKTCMD(7, 106, false);
      this.connectedThread.pktcmdList.add(pktcmd);
      this.connectedThread.sendNextCmd();
    }

  }

  @Override
  public void requestOfflineSectionInfoAsync(String penName) {
    if (penName == null) {
      return;
    }

    int onoData = 0;
    String deviceId = PenFileUtil.getDeviceId(penName);
    String deviceDir = PenFileUtil.getDeviceDir(penName);
    File onoFile = new File(deviceDir, "_ono");
    if (onoFile.exists()) {
      try (BufferedReader onoReader = new BufferedReader(new FileReader(onoFile))) {
        onoData = Integer.parseInt(onoReader.readLine());
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    JSONArray sectionArray = new JSONArray();
    JSONObject sectionData = new JSONObject();
    try {
      sectionData.put("sections", sectionArray);
      File sectionFile = new File(deviceDir, "sections");
      if (sectionFile.exists()) {
        FileInputStream input = new FileInputStream(sectionFile);
        // available() is taken as the file length, and the single read call is expected to fill
        // the buffer.
        byte[] raw = new byte[input.available()];
        input.read(raw);
        input.close();
        String text = new String(raw);
        sectionData = new JSONObject(text);
        // If parsing fails, sectionData keeps the empty list built above.
        sectionData.getJSONArray("sections");
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      JSONObject result = new JSONObject();
      result.put("sectiondata", sectionData);
      result.put("onodata", onoData);
      result.put("ts", System.currentTimeMillis());
      result.put("devicename", penName);
      result.put("deviceid", deviceId);
      this.notifyStatus(new PenMessage(19, result));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setOfflineSectionInfoAsync(String penName, JSONObject info) {
    if (this.connectedThread != null && this.connectedThread.getIsEstablished()) {
      this.connectedThread._SetPenCount((int) this.penDotCount, info);
      this.notifyStatus(new PenMessage(20));
    }
  }

  @Override
  public int getOfflineAvailableCnt() {
    if (this.connectedThread != null && this.connectedThread.getIsEstablished()) {
      if (this.connectedThread.getPacketProcessor().offlineMode == Const.PenOfflineModeOfflineOnly) {
        CommProcessor.PKTCMD pktcmd = new CommProcessor.PKTCMD(7, 106, false);
        pktcmd.bNotifyUser = false;
        pktcmd.iPKTCMD = new CommProcessor.PKTCMD.PktCmdCallback() {
          @Override
          public void run(CommProcessor.PKTCMD pktcmd) {
            try {
              JSONObject responseMsg = new JSONObject();
              responseMsg.put("INT_DOTS_MEMORY_OFFSET", BTLEAdt.this.offlineDotCount);
              BTLEAdt.this.notifyStatus(new PenMessage(9, responseMsg));
            } catch (JSONException e) {
              e.printStackTrace();
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }

          }
        };
        this.connectedThread.pktcmdList.add(pktcmd);
        this.connectedThread.sendNextCmd();
        return -1;
      } else {
        return this.offlineDotCount;
      }
    } else {
      return 0;
    }
  }

  @Override
  public int getPenStatus() {
    return this.penState;
  }

  public int getSlot() {
    if (this.connectedThread == null) {
      return 0;
    }

    return this.slot;
  }

  /**
   * Builds 2550 bytes holding 1 to 255 ten times: index i*255+j-1 gets j, so byte 255 starts the
   * second run with 1. It is queued like any command and split into MTU-sized chunks by the write
   * thread.
   */
  public void sendTestData() {
    byte[] sendData = new byte[2550];

    for (int i = 0; i < 10; ++i) {
      for (int j = 1; j <= 255; ++j) {
        sendData[i * 255 + j - 1] = (byte) j;
      }
    }

    this.connectedThread.write(new PenCommand(sendData, 0));
  }

  @Override
  public boolean requestOfflineDataWithRange(int start, long size) {
    // Type 1 makes onCreateOfflineData hand results straight to the listener without walking the
    // section list.
    this.offlineRequestType = 1;
    return this.sendPacket(start, size);
  }

  /**
   * The parameter shadows the penState field. Values 1 to 5 send a state code to the raw device at
   * once and only set prevCmd, whose bNotifyUser false keeps the resulting messages from the
   * listener; 6 queues action 14 instead; other values do nothing.
   */
  public void sendStateCommand(int penState) {
    if (this.connectedThread != null) {
      CommProcessor.PKTCMD pktcmd;
      if (penState == 1) {
        this.connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 128, false);
        AFRawDevice.AFDoState(PenFileUtil.deviceHandle, 4, null);
      } else if (penState == 2) {
        this.connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 128, false);
        AFRawDevice.AFDoState(PenFileUtil.deviceHandle, 3, null);
      } else if (penState == 3) {
        this.connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 125, false);
        AFRawDevice.AFDoState(PenFileUtil.deviceHandle, 5, null);
      } else if (penState == 4) {
        this.connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 126, false);
        AFRawDevice.AFDoState(PenFileUtil.deviceHandle, 6, null);
      } else if (penState == 5) {
        this.connectedThread.prevCmd = new CommProcessor.PKTCMD(13, 128, false);
        AFRawDevice.AFDoState(PenFileUtil.deviceHandle, 7, null);
      } else if (penState == 6) {
        pktcmd = new CommProcessor.PKTCMD(14, 133, false);
        this.connectedThread.pktcmdList.add(pktcmd);
        this.connectedThread.sendNextCmd();
      }
    }

  }

  @Override
  public void requestBatInfo() {
    if (this.connectedThread != null && this.connectedThread.getIsEstablished()) {
      CommProcessor.PKTCMD pktcmd = new CommProcessor.PKTCMD(4, 103, false);
      this.connectedThread.pktcmdList.add(pktcmd);
      this.connectedThread.sendNextCmd();
    }

  }

  @Override
  public void requestDeleteOfflineData() {
    if (this.connectedThread != null && this.connectedThread.getIsEstablished()) {
      CommProcessor.PKTCMD pktcmd = new CommProcessor.PKTCMD(6, 105, false);
      this.connectedThread.pktcmdList.add(pktcmd);
      this.connectedThread.sendNextCmd();
    }

  }

  @Override
  public String getPenAddress() {
    LogUtil.d("getConnectingDevice status=" + this.penState);
    // Returns the address only while penState is 5 or 2, null in every other state.
    return this.penState != 5 && this.penState != 2 ? null : this.connectingMacAddress;
  }

  public String getSppMacAddress() {
    return this.sppMacAddress;
  }

  public void setSppMacAddress(String macAddr) {
    this.sppMacAddress = macAddr;
  }

  public String getPenName() {
    return this.deviceName;
  }

  /**
   * All status messages to the listener go through here to the main looper. Type 14 is rewritten
   * to 3 before posting, so listeners never receive 14 from this path.
   */
  public void notifyStatus(PenMessage msg) {
    String responseMsg1 = msg.payload;
    if (responseMsg1 != null) {
      Log.d("responseMsg", responseMsg1);
    }

    if (msg.type == 14) {
      msg.type = 3;
    }

    this.mainHandler.obtainMessage(MSG_PEN_MESSAGE, msg).sendToTarget();
  }

  /**
   * Calls the listener directly on the current thread, unlike the dot and status paths, which go
   * through mainHandler.
   */
  private void notifyOfflineData(OfflineDataBundle data) {
    if (this.offLineDataListener != null) {
      this.offLineDataListener.onOfflineData(data.dots, data.info);
    }
  }

  private void postDot(AFDot dot) {
    this.mainHandler.obtainMessage(MSG_DOT, dot).sendToTarget();
  }

  public void onBeforeAuthorize() {
  }

  @Override
  public void initConnection() {
    // Queues action 10 with user notification on; connectedThread must exist.
    CommProcessor.PKTCMD pktcmd = new CommProcessor.PKTCMD(10, 124, true);
    this.connectedThread.pktcmdList.add(pktcmd);
    this.connectedThread.sendNextCmd();
  }

  @Override
  public void sendOtaData() {
    CommProcessor.PKTCMD pktcmd;
    // Queues action 11 with user notification on.
    pktcmd = new CommProcessor.PKTCMD(11, 129, true);
    this.connectedThread.pktcmdList.add(pktcmd);
    this.connectedThread.sendNextCmd();
  }

  @Override
  public void startOtaUpgrade() {
    CommProcessor.PKTCMD pktcmd;
    // Action 12 carries the update size, which cmdHandler wraps in an AFAUpdateFW.
    pktcmd = new CommProcessor.PKTCMD(12, 131, true);
    pktcmd.otaupdatesize = this.dataSession.updateSize;
    this.connectedThread.pktcmdList.add(pktcmd);
    this.connectedThread.sendNextCmd();
  }

  @Override
  public int disconnect() {
    if (this.bluetoothAdapter != null && this.bluetoothGatt != null) {
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

      for (StackTraceElement ste : stackTrace) {
        Log.d("StackTrace", ste.toString());
      }

      LogUtil.e("mBluetoothGatt.disconnect");
      if (this.connectedThread != null) {
        if (this.connectedThread.pktcmdList != null) {
          this.connectedThread.pktcmdList.clear();
        }

        if (this.connectedThread.cmdThread != null) {
          this.connectedThread.cmdThread.quit();
        }
      }

      this.bluetoothGatt.disconnect();
      this.notifyStatus(new PenMessage(15));
      return 0;
    } else {
      return -1;
    }
  }

  /**
   * Does nothing in virtual mode. The worker threads are stopped and joined before the gatt is
   * closed, and the join lets ConnectedThread run resetPenState while penState still holds its old
   * value. Called from the GATT callback, the watchdog timer and cplus_timeout.
   */
  private void releaseConnection() {
    if (!PenConstants.virtualMode) {
      if (this.dotBufferedWriter != null) {
        try {
          this.dotBufferedWriter.flush();
          this.dotBufferedWriter.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (this.binaryOutput != null) {
        try {
          this.binaryOutput.flush();
          this.binaryOutput.close();
          this.binaryOutput = null;
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      this.closeSession();
      if (this.connectedThread != null) {
        this.connectedThread.stopRunning();

        try {
          // Waits for the input pump to exit; the empty sentinel from stopRunning unblocks its
          // take.
          this.connectedThread.join();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        this.connectedThread = null;
      }

      if (this.bluetoothGatt != null) {
        this.bluetoothGatt.close();
        this.bluetoothGatt = null;
        this.pendingOffsets = null;

        if (PenConstants.logWriteStream) {
          try {
            if (PenFileUtil.binaryStream != null) {
              PenFileUtil.binaryStream.close();
            }

            PenFileUtil.binaryStream = null;
          } catch (IOException e) {
          }
        }

        if (PenConstants.logDots) {
          try {
            if (this.dotWriter != null) {
              this.dotWriter.close();
            }
          } catch (IOException e) {
          }

          try {
            if (PenFileUtil.outputWriter != null) {
              PenFileUtil.outputWriter.close();
            }
          } catch (IOException e) {
          }
        }

      }
    }
  }

  public void closeSession() {
  }

  /**
   * Appends one line per notification with the tag, time and packet in hex. pktWriter is opened on
   * connect when logPackets is on, and the lock on this instance keeps lines from different
   * threads apart.
   */
  public void writeDataLog(byte[] packet, long time) {
    if (this.connectedThread != null) {
      if (packet != null && packet.length != 0) {
        String packetTypeTag = PenFileUtil.toHex(packet);
        synchronized (this) {
          String line = String.format("%s %s %s\n", PenConstants.logTag, PenConstants.timeFormat.format(new Date()), packetTypeTag);

          try {
            PenFileUtil.pktWriter.write(line);
            PenFileUtil.pktWriter.flush();
          } catch (IOException e) {
            e.printStackTrace();
          }

        }
      }
    }
  }

  /**
   * Each record is the 4-byte header from makeCommandBytes, the data, then the 8-byte big-endian
   * time. The file is created at the first record of a connection, named from connectedPen's
   * address without colons, and closed in releaseConnection. Callers here use command 1 for
   * received notifications, 2 for written chunks and 4 for priority requests.
   */
  public void writeBinaryLog(byte[] data, int command, long time) {
    if (this.connectedThread != null) {
      if (data != null && data.length != 0) {
        synchronized (this) {
          if (this.binaryOutput == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMDDHHmmss", Locale.getDefault());
            String fileName = "bcmd_" + this.connectedPen.address.replace(":", "") + "_" + sdf.format(new Date()) + ".bin";

            try {
              this.binaryOutput = PenFileUtil.openBinaryStream(this.context, fileName);
              byte[] header = this.makeCommandBytes(command, data.length);
              this.binaryOutput.write(header);
              this.binaryOutput.write(data);
              this.binaryOutput.write(longToBytes(time));
            } catch (IOException e) {
              e.printStackTrace();
            }

          } else {
            byte[] header = this.makeCommandBytes(command, data.length);

            try {
              this.binaryOutput.write(header);
              this.binaryOutput.write(data);
              this.binaryOutput.write(longToBytes(time));
            } catch (IOException e) {
              e.printStackTrace();
            }

          }
        }
      }
    }
  }

  /**
   * Two fixed marker bytes, a command byte, then the length for commands 1 and 2 or 1 for commands
   * 3 and 4. Example: command 1 with 20 bytes gives -85, -70, -5, 20. The length is cast to a
   * byte, so 300 is stored as 44; any other command leaves the last two bytes 0.
   */
  public byte[] makeCommandBytes(int command, int sizeToCode) {
    byte[] result = new byte[4];
    result[0] = -85;
    result[1] = -70;
    if (command == 1) {
      result[2] = -5;
      result[3] = (byte) sizeToCode;
    } else if (command == 2) {
      result[2] = -4;
      result[3] = (byte) sizeToCode;
    } else if (command == 3) {
      result[2] = -3;
      result[3] = 1;
    } else if (command == 4) {
      result[2] = -2;
      result[3] = 1;
    }

    return result;
  }

  /**
   * Big-endian, highest byte first. Example: 258 gives six zero bytes followed by 1 and 2.
   */
  public static byte[] longToBytes(long bigValue) {
    byte[] buffer = new byte[8];

    for (int i = buffer.length - 1; i >= 0; --i) {
      buffer[i] = (byte) ((int) (255L & bigValue));
      bigValue >>= 8;
    }

    return buffer;
  }

  @Override
  public synchronized void onPenDiscovered(ConnectedInfo penInfo) {
    JSONObject responseMsg = new JSONObject();

    try {
      responseMsg.put("STRING_PEN_MAC_ADDRESS", penInfo.address);
      responseMsg.put("STRING_DEVICE_NAME", penInfo.fullName);
      responseMsg.put("STRING_DEVICE_RSSI", penInfo.rssi);
    } catch (JSONException | NumberFormatException e) {
      e.printStackTrace();
    }

    this.notifyStatus(new PenMessage(5, responseMsg));
  }

  /**
   * Turns on local delivery with setCharacteristicNotification, then writes the client
   * configuration descriptor, which has to exist on the characteristic. Property bit 16 is
   * PROPERTY_NOTIFY. Completion arrives in onDescriptorWrite, which continues the setup.
   */
  private void enableNotify(BluetoothGattCharacteristic characteristic, boolean enablePrimaryNotify) {
    if (this.bluetoothAdapter != null && this.bluetoothGatt != null) {
      this.bluetoothGatt.setCharacteristicNotification(characteristic, enablePrimaryNotify);
      BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
      int charaProp = characteristic.getProperties();
      if ((charaProp & 16) == 16) {
        clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
      }

      this.bluetoothGatt.writeDescriptor(clientConfig);
    } else {
      LogUtil.d("BluetoothAdapter not initialized");
    }
  }

  /**
   * Serialises outgoing data: callers queue whole commands, and this thread sends them one chunk
   * at a time, waiting for onCharacteristicWrite after each, since the Android GATT client accepts
   * one pending operation at a time.
   */
  public class WriteCharacteristicThread extends Thread {
    /**
     * offset is the next unsent byte of sendingData; isLeftPacket stays true while the current
     * command still has chunks to send, so the next pass continues it instead of taking a new
     * command.
     */
    private int offset = 0;
    private boolean isLeftPacket = false;
    private byte[] sendingData;
    private ArrayBlockingQueue<byte[]> writeQueue = null;
    private boolean running;
    /**
     * Consecutive failed writes of the current chunk.
     */
    private int checkCount;

    public WriteCharacteristicThread() {
      // Holds up to 128 commands; put blocks the caller once it is full.
      this.writeQueue = new ArrayBlockingQueue<byte[]>(128);
      this.running = true;
      this.checkCount = 0;
    }

    @Override
    public void run() {
      while (this.running) {
        this.writeNextGatt();
      }

    }

    /**
     * Wakes the thread waiting after a successful write. Because it takes the same monitor, it
     * cannot run until writeNextGatt has entered wait.
     */
    public void release() {
      synchronized (this) {
        this.notify();
      }
    }

    /**
     * The data is copied so later changes by the caller do not alter a queued command. Returns
     * true when queued for GATT; in virtual mode the copy goes straight to the data listener and
     * false is returned; with neither, nothing happens.
     */
    public boolean write(PenCommand pCmd) {
      byte[] data;
      if (BTLEAdt.this.bluetoothGatt != null && BTLEAdt.this.writeCharacteristic != null) {
        this.offset = 0;
        data = pCmd.data;
        byte[] tempData = new byte[data.length];
        System.arraycopy(data, 0, tempData, 0, data.length);

        try {
          this.writeQueue.put(tempData);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        return true;
      } else if (PenConstants.virtualMode && BTLEAdt.this.getBleDataListener() != null) {
        data = pCmd.data;
        byte[] tempData = new byte[data.length];
        System.arraycopy(data, 0, tempData, 0, data.length);
        BTLEAdt.this.getBleDataListener().onDataReceived(tempData);
        return false;
      } else {
        return false;
      }
    }

    // sends the queued data in chunks of (MTU - 3) bytes, waiting for each write callback
    private void writeNextGatt() {
      if (BTLEAdt.this.bluetoothGatt != null && BTLEAdt.this.writeCharacteristic != null) {
        boolean writeSuccessful;
        if (!this.isLeftPacket) {
          try {
            // take blocks until a command is queued; the empty array from stopRunning wakes it and
            // makes this pass return so run can see running false.
            this.sendingData = this.writeQueue.take();
          } catch (InterruptedException e) {
            e.printStackTrace();
            this.sendingData = null;
          }

          if (this.sendingData == null || this.sendingData.length == 0) {
            return;
          }

          this.offset = 0;
          this.isLeftPacket = true;
        }

        byte[] prepareData;
        // Example with mtuSize 23 and a 45-byte command: chunks of 20, 20 and 5, and the last one
        // clears isLeftPacket. A 40-byte command gives exactly two chunks of 20, since 20 + 20 is
        // not less than 40.
        if (this.offset + BTLEAdt.this.mtuSize - 3 < this.sendingData.length) {
          prepareData = new byte[BTLEAdt.this.mtuSize - 3];
        } else {
          prepareData = new byte[this.sendingData.length - this.offset];
          this.isLeftPacket = false;
        }

        System.arraycopy(this.sendingData, this.offset, prepareData, 0, prepareData.length);
        BTLEAdt.this.writeCharacteristic.setValue(prepareData);
        if (PenConstants.logBinary) {
          long now = System.currentTimeMillis();
          BTLEAdt.this.writeBinaryLog(prepareData, 2, now);
        }

        // The write is issued inside the monitor, so release from onCharacteristicWrite can only
        // notify after wait has started; a callback arriving before wait would otherwise leave
        // this thread waiting with no notify to come.
        synchronized (this) {
          // A gatt closed in the meantime tears the connection down from this thread.
          if (BTLEAdt.this.bluetoothGatt == null) {
            LogUtil.e("write mBluetoothGatt null");
            BTLEAdt.this.ready = false;
            BTLEAdt.this.connectedThread.unbind(true);
            return;
          }

          writeSuccessful = BTLEAdt.this.bluetoothGatt.writeCharacteristic(BTLEAdt.this.writeCharacteristic);
          BTLEAdt.this.receivedBytes = 0;
          if (writeSuccessful) {
            this.offset += prepareData.length;
            this.checkCount = 0;

            try {
              this.wait();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }

            // When the last chunk of a command has been acknowledged, the data session is told the
            // write finished.
            if (this.offset == this.sendingData.length) {
              if (BTLEAdt.this.dataSession != null) {
                BTLEAdt.this.dataSession.onWriteComplete();
              }
            }
            return;
          }

          // The same chunk is retried after 10 ms. The check runs before the increment, so the
          // fourth consecutive failure unbinds. isLeftPacket is set so the next pass resends from
          // the unchanged offset even when this was the final chunk.
          if (this.checkCount >= 3) {
            BTLEAdt.this.ready = false;
            BTLEAdt.this.connectedThread.unbind(true);
          }

          this.pause(10L);
          ++this.checkCount;
          this.isLeftPacket = true;
        }
      }
    }

    private void pause(long millis) {
      try {
        Thread.sleep(millis);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    /**
     * The empty array wakes a blocked take; running is cleared before it so the loop ends after
     * that pass.
     */
    public void stopRunning() {
      this.running = false;
      try {
        this.writeQueue.put(new byte[0]);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      this.running = false;
    }
  }

  /**
   * Owns one connection's workers: this thread pumps received bytes into the raw device, a
   * HandlerThread runs queued commands, and a WriteCharacteristicThread sends data. As the
   * PenEventHandler it also receives the processor's events and turns them into listener messages.
   */
  public class ConnectedThread extends Thread implements PenEventHandler {
    private boolean running = false;
    public HandlerThread cmdThread = new HandlerThread("cmdHandlerThread");
    public Handler cmdHandler;
    private String macAddress;
    private String sppMacAddress;
    private WriteCharacteristicThread writeThread;
    private PenBaseProcessor packetProcessor;
    /**
     * Commands waiting for the command thread; each sendNextCmd message runs at most one, taken
     * from the front.
     */
    public List<CommProcessor.PKTCMD> pktcmdList = new ArrayList<CommProcessor.PKTCMD>();
    public int sequence = 0;
    private ArrayBlockingQueue<byte[]> inputQueue = null;
    /**
     * The last command dispatched; its bNotifyUser decides in onCreateMsg whether processor
     * messages reach the listener.
     */
    public CommProcessor.PKTCMD prevCmd;
    public int cmdRetryCount = 0;

    public void sendNextCmd() {
      this.cmdHandler.sendEmptyMessage(1);
    }

    public ConnectedThread(int slot) {
      this.inputQueue = new ArrayBlockingQueue<byte[]>(128);
      this.writeThread = BTLEAdt.this.new WriteCharacteristicThread();
      this.writeThread.start();
      cmdThread.start();
      this.cmdHandler = new Handler(cmdThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
          // Removes the first command, records it as prevCmd and hands its action number to
          // AFDoAction on the session handle. Action 8 also carries offset and length, action 12
          // the update size; the others pass no argument.
          if (msg.what == 1 && ConnectedThread.this.pktcmdList.size() > 0) {
            CommProcessor.PKTCMD pktcmd = ConnectedThread.this.pktcmdList.get(0);
            LogUtil.e("pktcmdList " + pktcmd);
            ConnectedThread.this.prevCmd = pktcmd;
            ConnectedThread.this.pktcmdList.remove(0);
            if (pktcmd.action_type == 8) {
              AFAGetDots aff = new AFAGetDots();
              aff.count = pktcmd.reqOfflineLen;
              aff.offset = pktcmd.reqOfflineOffset;
              AFRawDevice.AFDoAction(PenFileUtil.sessionHandle, 8, aff);
            } else if (pktcmd.action_type == 12) {
              AFAUpdateFW aff = new AFAUpdateFW();
              aff.updatesize = pktcmd.otaupdatesize;
              AFRawDevice.AFDoAction(PenFileUtil.sessionHandle, 12, aff);
            } else {
              AFRawDevice.AFDoAction(PenFileUtil.sessionHandle, pktcmd.action_type, null);
            }

          }
        }
      };
      this.inputQueue.clear();

      // Addresses are captured at construction, so later changes to the outer fields do not affect
      // getMacAddress or getSPPMacAddress.
      this.macAddress = BTLEAdt.this.connectingMacAddress;
      this.sppMacAddress = BTLEAdt.this.sppMacAddress;

      if (BTLEAdt.this.context != null) {
        try {
          String versionName = BTLEAdt.this.context.getPackageManager().getPackageInfo(BTLEAdt.this.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
      }

      // Only slot 2 gets a CommProcessor; for any other slot packetProcessor stays null.
      if (slot == 2) {
        this.packetProcessor = new CommProcessor(this);
      }
      BTLEAdt.this.hasOffline = true;
      this.running = true;
    }

    /**
     * Passes each received block to AFReceivedData with the session handle in arrival order,
     * blocking while the queue is empty. The empty sentinel from stopRunning is passed on with
     * length 0 before the loop sees running false.
     */
    private void pumpInput() {
      while (this.running) {
        synchronized (this.inputQueue) {
          try {
            byte[] data = this.inputQueue.take();
            AFRawDevice.AFReceivedData(PenFileUtil.sessionHandle, data.length, data);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }

        }
      }

    }

    /**
     * Called on the GATT callback thread. Null or empty blocks are dropped, so only stopRunning
     * places the empty sentinel; put blocks once 128 blocks are waiting.
     */
    public void feedInput(byte[] ss) {
      if (ss != null && ss.length != 0) {
        try {
          this.inputQueue.put(ss);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

    }

    /**
     * Deletes from the sections file in dataDir the first stored range whose two offsets equal the
     * given range and rewrites the file; false when the file is missing, empty or has no match.
     */
    public boolean removeSection(SectionRange range) throws IOException, JSONException {
      File sectionFile = new File(PenFileUtil.dataDir, "sections");
      if (!sectionFile.exists()) {
        return false;
      }

      FileInputStream input = new FileInputStream(sectionFile);
      if (input.available() > 0) {
        byte[] raw = new byte[input.available()];
        input.read(raw);
        input.close();
        String text = new String(raw);
        JSONObject sectionData = new JSONObject(text);
        JSONArray sectionArray = sectionData.getJSONArray("sections");

        for (int i = 0; i < sectionArray.length(); ++i) {
          JSONObject item = (JSONObject) sectionArray.get(i);
          int startOffset = item.getInt("startOffset");
          int endOffset = item.getInt("endOffset");
          if (startOffset == range.startOffset && endOffset == range.endOffset) {
            sectionArray.remove(i);
            sectionData.put("sections", sectionArray);
            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(sectionFile, false));
            output.write(sectionData.toString().getBytes());
            output.close();
            return true;
          }
        }
      }

      input.close();
      return false;
    }

    @Override
    public void unbind() {
      this.unbind(false);
    }

    @Override
    public void unbind(boolean connected) {
      BTLEAdt.this.connectionRequested = connected;
      BTLEAdt.this.slot = 0;
      BTLEAdt.this.disconnect();
      this.stopRunning();
    }

    /**
     * Stops the command thread, then the write thread, releases the processor, and finally wakes
     * the input pump so run can finish.
     */
    public void stopRunning() {
      LogUtil.d("[BTAdt/ConnectedThread] stopRunning()");
      this.cmdThread.quit();
      if (this.writeThread != null) {
        this.writeThread.stopRunning();
        this.writeThread = null;
      }

      if (this.packetProcessor != null) {
        ((CommProcessor) this.packetProcessor).release();
      }

      this.running = false;

      try {
        this.inputQueue.put(new byte[0]);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

    }

    @Override
    public void write(PenCommand pCmd) {
      if (this.writeThread != null) {
        this.writeThread.write(pCmd);
      }

    }

    /**
     * Forwards write completion from onCharacteristicWrite to the waiting write thread.
     */
    public void releaseWriteThread() {
      this.writeThread.release();
    }

    public void addCmd(CommProcessor.PKTCMD pktcmd) {
      this.pktcmdList.add(pktcmd);
    }

    /**
     * Queues the given array itself, without the copy that write makes; it is chunked like any
     * command.
     */
    public void manuallyWrite(byte[] packet) {
      try {
        this.writeThread.writeQueue.put(packet);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

    }

    public void manuallyInput(byte[] packet) {
      this.feedInput(packet);
    }

    @Override
    public void run() {
      LogUtil.d("[BTAdt/ConnectedThread] STARTED");
      this.setName("ConnectionThread");
      if (this.running) {
        this.pumpInput();
      }

      BTLEAdt.this.resetPenState();
    }

    /**
     * Returns the shared instance without creating it, so it is null unless getInstance ran.
     */
    public BTLEAdt getBTLEAdt() {
      return BTLEAdt.peekInstance();
    }

    @Override
    public String getMacAddress() {
      return this.macAddress;
    }

    public String getSPPMacAddress() {
      return this.sppMacAddress;
    }

    public Handler getCmdHandler() {
      return this.cmdHandler;
    }

    @Override
    public boolean getAllowOffline() {
      return BTLEAdt.this.hasOffline;
    }

    @Override
    public ConnectedInfo getConnected() {
      return BTLEAdt.this.connectedPen;
    }

    public PenBaseProcessor getPacketProcessor() {
      return this.packetProcessor;
    }

    @Override
    public int getPenStatus() {
      return BTLEAdt.this.penState;
    }

    @Override
    public void onAuthorized() {
      BTLEAdt.this.authorize();
    }

    public void onCreateAngle(int dAngle) {
      // Grip angles are forwarded only while penState is 4.
      if (BTLEAdt.this.penState == 4) {
        Message angleMsg = new Message();
        angleMsg.what = MSG_GRIP_STYLE;
        angleMsg.arg1 = dAngle;
        BTLEAdt.this.mainHandler.sendMessage(angleMsg);
      }

    }

    /**
     * Ignored unless penState is 4. When the batch ends with a type 2 dot, its mOffset overwrites
     * _ono, the stored count that _SetPenCount and requestOfflineSectionInfoAsync read back. The
     * list must not be empty; it is posted to mainHandler as it is.
     */
    public void onCreateDots(List<AFDot> dots) {
      if (BTLEAdt.this.penState == 4) {
        if (dots.get(dots.size() - 1).type == 2) {
          File onoFile = new File(PenFileUtil.dataDir, "_ono");

          try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(onoFile));
            writer.write(String.valueOf(dots.get(dots.size() - 1).mOffset));
            writer.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        if (PenConstants.logDots) {
          StringBuilder builder = new StringBuilder();

          for (AFDot dot : dots) {
            // One line per dot: tag, time, X, Y, book, page, type and the value of getFieldRv1.
            builder.append(String.format("%s %s %d %d %d %d %d %d\n", PenConstants.logTag, PenConstants.timeFormat.format(new Date()), Integer.valueOf((int) dot.X), Integer.valueOf((int) dot.Y), Integer.valueOf(dot.book_no), Integer.valueOf(dot.page), Integer.valueOf(dot.type), Integer.valueOf(dot.getFieldRv1())));
          }

          try {
            BTLEAdt.this.dotWriter.write(builder.toString());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        BTLEAdt.this.mainHandler.obtainMessage(MSG_DOTS, dots).sendToTarget();
      }
    }

    @Override
    public void onCreateDot(AFDot entity) {
      // Single-dot form of onCreateDots with the same _ono update, logging and state check, posted
      // through postDot.
      if (BTLEAdt.this.penState == 4) {
        if (entity.type == 2) {
          File onoFile = new File(PenFileUtil.dataDir, "_ono");

          try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(onoFile));
            writer.write(String.valueOf(entity.mOffset));
            writer.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        if (PenConstants.logDots) {
          String line = String.format("%s %s %d %d %d %d %d %d\n", PenConstants.logTag, PenConstants.timeFormat.format(new Date()), Integer.valueOf((int) entity.X), Integer.valueOf((int) entity.Y), Integer.valueOf(entity.book_no), Integer.valueOf(entity.page), Integer.valueOf(entity.type), Integer.valueOf(entity.getFieldRv1()));

          try {
            BTLEAdt.this.dotWriter.write(line);
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        BTLEAdt.this.postDot(entity);
      }
    }

    @Override
    public void onGetOfflineDotsCnt() {
      if (BTLEAdt.this.penState == 4) {
        if (BTLEAdt.this.usedAmountRequested && BTLEAdt.this.flashCapacity >= this.getPacketProcessor().penState) {
          BTLEAdt.this.usedAmountRequested = false;
          JSONObject usedInfo = new JSONObject();

          try {
            usedInfo.put("LONG_FLASH_USED", this.getPacketProcessor().penState * 8);
          } catch (JSONException e) {
            e.printStackTrace();
          }

          this.onCreateMsg(new PenMessage(10, usedInfo));
        }
      }

    }

    @Override
    public void onCreateMsg(PenMessage msg) {
      // Processor messages reach the listener only if the command that was dispatched last allows
      // it.
      if (this.prevCmd.bNotifyUser) {
        BTLEAdt.this.notifyStatus(msg);
      }
    }

    @Override
    public void onCreateOfflineData(OfflineDataBundle data) {
      if (PenConstants.logDots) {
        List<AFDot> dots = data.dots;
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < dots.size(); ++i) {
          AFDot dot = dots.get(i);
          builder.append(String.format("%s %s %d %d %d %d %d %d\n", PenConstants.logTag, PenConstants.timeFormat.format(new Date()), Integer.valueOf((int) dot.X), Integer.valueOf((int) dot.Y), Integer.valueOf(dot.book_no), Integer.valueOf(dot.page), Integer.valueOf(dot.type), Integer.valueOf(dot.getFieldRv1())));
        }

        try {
          BTLEAdt.this.dotWriter.write(builder.toString());
          BTLEAdt.this.dotWriter.flush();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (BTLEAdt.this.offlineRequestType == 1) {
        BTLEAdt.this.notifyOfflineData(data);
      } else if (BTLEAdt.this.offlineRequestType == 2) {
        try {
          int totalCnt = data.info.getInt("totalCnt");
          int readedCnt = data.info.getInt("readedCnt");
          data.info.remove("totalCnt");
          data.info.remove("readedCnt");
          BTLEAdt.this.readCount = readedCnt;
          data.info.put("readedCnt", readedCnt);
          data.info.put("totalCnt", BTLEAdt.this.offlineDotCount);
          // when the current section is complete, request the next one
          if (readedCnt == totalCnt && BTLEAdt.this.currentSection != null) {
            int nextIndex = BTLEAdt.this.sections.indexOf(BTLEAdt.this.currentSection) + 1;
            if (nextIndex < BTLEAdt.this.sections.size()) {
              BTLEAdt.this.requestSection(BTLEAdt.this.sections.get(nextIndex));
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

        BTLEAdt.this.notifyOfflineData(data);
      }

    }

    @Override
    public void onGetFWVer() {
    }

    @Override
    public void onGetTotalSpace(int capacity) {
      // Stored for GetFlashCapacity and the used-amount check in onGetOfflineDotsCnt.
      BTLEAdt.this.flashCapacity = capacity;
    }

    /**
     * For types 14 and 3 it releases the connection and stops the connect watchdog; other types
     * are ignored.
     */
    public void cplus_timeout(PenMessage msg) {
      if (msg.type == 14 || msg.type == 3) {
        BTLEAdt.this.releaseConnection();
        if (this.getBTLEAdt().watchdogTimer != null) {
          this.getBTLEAdt().watchdogTimer.cancel();
        }
      }
    }

    @Override
    public boolean isReqUsedAmount() {
      return BTLEAdt.this.usedAmountRequested;
    }

    /**
     * Rebuilds the ranges still to read from cnt, the pen's current count, and the previous count
     * taken from _ono or, when info is given, its onodata, with sections from the file or info.
     * Offline mode 1 discards both and starts from 0. The result is written to the sections file
     * and _ono, and replaces sections and offlineDotCount.
     */
    public void _SetPenCount(int cnt, JSONObject info) {
      LogUtil.e("_SetPenCount=" + cnt);
      BTLEAdt.this.penDotCount = cnt;
      BTLEAdt.this.readCount = 0;
      File penDotcount = new File(PenFileUtil.dataDir, "_ono");
      int oldPenDotCount = 0;
      if (penDotcount.exists()) {
        try {
          BufferedReader reader = new BufferedReader(new FileReader(penDotcount));
          oldPenDotCount = Integer.parseInt(reader.readLine());
          reader.close();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      ArrayList<SectionRange> newSections = new ArrayList<SectionRange>();
      ArrayList<SectionRange> outOfRange = new ArrayList<SectionRange>();

      try {
        File sectionFile = new File(PenFileUtil.dataDir, "sections");
        // A missing file is created holding an empty list, so the read below finds content.
        if (!sectionFile.exists()) {
          sectionFile.createNewFile();
          JSONArray emptyArray = new JSONArray();
          JSONObject emptyData = new JSONObject();
          emptyData.put("sections", emptyArray);
          BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(sectionFile));
          output.write(emptyData.toString().getBytes());
          output.close();
        }

        FileInputStream input = new FileInputStream(sectionFile);
        if (input.available() <= 0) {
          input.close();
          return;
        }

        JSONObject sectionData = new JSONObject();
        JSONArray mergedArray;
        if (this.packetProcessor.offlineMode == 1) {
          mergedArray = new JSONArray();
          oldPenDotCount = 0;
        } else {
          if (info == null) {
            byte[] raw = new byte[input.available()];
            input.read(raw);
            String text = new String(raw);
            sectionData = new JSONObject(text);
          } else {
            oldPenDotCount = info.getInt("onodata");
            sectionData = info.getJSONObject("sectiondata");
          }

          mergedArray = sectionData.getJSONArray("sections");
        }

        input.close();
        JSONArray newArray = new JSONArray();
        int total = 0;
        JSONObject pos;
        // Data added since the last sync becomes the range from the old count to cnt. Example:
        // stored [0,50] and [60,70], old count 70, cnt 100: [70,100] is appended, nothing ends
        // past 100, and merging gives [0,50] and [60,100].
        if (cnt > oldPenDotCount) {
          pos = new JSONObject();
          pos.put("startOffset", oldPenDotCount);
          pos.put("endOffset", cnt);
          mergedArray.put(pos);

          // drop the sections that reach past the pen's current count
          for (int i = 0; i < mergedArray.length(); ++i) {
            JSONObject item = (JSONObject) mergedArray.get(i);
            SectionRange range = new SectionRange();
            range.startOffset = item.getInt("startOffset");
            range.endOffset = item.getInt("endOffset");
            // A range ending past cnt is dropped. The appended range ends exactly at cnt and is
            // kept, so at least one entry remains for the merge below.
            if (range.endOffset > cnt) {
              outOfRange.add(range);
            }
          }

          for (int i = 0; i < outOfRange.size(); ++i) {
            SectionRange range = outOfRange.get(i);

            for (int j = 0; j < mergedArray.length(); ++j) {
              JSONObject item = (JSONObject) mergedArray.get(j);
              int startOffset = item.getInt("startOffset");
              int endOffset = item.getInt("endOffset");
              if (range.startOffset == startOffset && range.endOffset == endOffset) {
                mergedArray.remove(j);
                break;
              }
            }
          }

          // merge overlapping sections
          int mergeStart = ((JSONObject) mergedArray.get(0)).getInt("startOffset");
          int mergeEnd = ((JSONObject) mergedArray.get(0)).getInt("endOffset");

          // Ranges are merged in stored order against a running range: one that starts or ends
          // inside it, touching ends included, extends it; otherwise the running range is emitted
          // and the new one takes its place. The list is not sorted first.
          for (int i = 1; i < mergedArray.length(); ++i) {
            JSONObject item = (JSONObject) mergedArray.get(i);
            int startOffset = item.getInt("startOffset");
            int endOffset = item.getInt("endOffset");
            if (startOffset >= mergeStart && startOffset <= mergeEnd || endOffset <= mergeEnd && endOffset >= mergeStart) {
              mergeStart = Math.min(startOffset, mergeStart);
              mergeEnd = Math.max(endOffset, mergeEnd);
            } else {
              JSONObject merged = new JSONObject();
              merged.put("startOffset", mergeStart);
              merged.put("endOffset", mergeEnd);
              newArray.put(merged);
              mergeEnd = endOffset;
              mergeStart = startOffset;
            }
          }

          pos = new JSONObject();
          pos.put("startOffset", mergeStart);
          pos.put("endOffset", mergeEnd);
          newArray.put(pos);
          mergedArray = newArray;
        } else if (cnt == 0) {
          mergedArray = new JSONArray();
        } else if (cnt != oldPenDotCount) {
          mergedArray = new JSONArray();
          pos = new JSONObject();
          pos.put("startOffset", 0);
          pos.put("endOffset", cnt);
          mergedArray.put(pos);
        }

        sectionData.put("sections", mergedArray);
        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(sectionFile));
        output.write(sectionData.toString().getBytes());
        output.close();

        for (int i = 0; i < mergedArray.length(); ++i) {
          JSONObject item = (JSONObject) mergedArray.get(i);
          SectionRange range = new SectionRange();
          range.startOffset = item.getInt("startOffset");
          range.endOffset = item.getInt("endOffset");
          newSections.add(range);
          // total becomes offlineDotCount; for [0,50] and [60,100] it is 90.
          total += range.endOffset - range.startOffset;
        }

        // _ono now holds cnt, so the next sync treats it as the old count.
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(penDotcount));
        writer.write(String.valueOf(cnt));
        writer.close();
        BTLEAdt.this.sections = newSections;
        BTLEAdt.this.offlineDotCount = total;
      } catch (IOException e) {
        e.printStackTrace();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override
    public boolean getIsEstablished() {
      // Established only while penState is 4.
      return BTLEAdt.this.penState == 4;
    }

    @Override
    public void onStartUpdateFW(boolean bSuccess) {
    }

    @Override
    public void onUpdateFWProgress(byte nProgress) {
      // Queued to statusHandler on the main looper with status 7 and the progress in arg2;
      // nProgress is a signed byte, so values above 127 arrive negative.
      Message msg = Message.obtain(BTLEAdt.this.statusHandler);
      msg.what = StatusHandler.STATUS_MSG_WHAT;
      msg.arg1 = 7;
      msg.arg2 = nProgress;
      BTLEAdt.this.statusHandler.sendMessage(msg);
    }

    @Override
    public void onOTASizeReceived(int size) {
      if (BTLEAdt.this.dataSession != null) {
        BTLEAdt.this.dataSession.onOtaSizeReceived(size);
      }

    }

    @Override
    public void onOTAWriteUpdate(short cmdType, boolean bNext, int nProgress) {
      if (BTLEAdt.this.dataSession != null) {
        BTLEAdt.this.dataSession.onOtaWriteUpdate(cmdType, bNext, nProgress);
        // When bNext is set, the data session sends its next packet through the current
        // ConnectedThread.
        if (bNext) {
          BTLEAdt.this.dataSession.sendNextPacket(BTLEAdt.this.connectedThread);
        }
      }
    }

    @Override
    public void onAfterEnNotifyEnd() {
      // Stops the connect watchdog, then picks the MTU; onMtuChanged completes the connection.
      if (BTLEAdt.this.watchdogTimer != null) {
        BTLEAdt.this.watchdogTimer.cancel();
      }

      // firmware "V<version>_..." with version 18 or later gets the largest MTU
      boolean largeMtu = false;
      if (BTLEAdt.this.fwMinor.startsWith("V")) {
        String version = BTLEAdt.this.fwMinor.substring(1);
        // The underscore search starts at index 1, and the major part must be shorter than 4
        // characters. Example: fwMinor "V20_3" gives "20", so 247 is requested; "V9_1" gives "9"
        // and 23. No underscore or a non-number keeps 23.
        int index = version.indexOf("_", 1);
        if (index != -1) {
          String major = version.substring(0, index);
          if (major.length() < 4) {
            try {
              largeMtu = Integer.parseInt(major) >= 18;
            } catch (Exception e) {
              largeMtu = false;
            }
          }
        }
      }

      BTLEAdt.this.bluetoothGatt.requestMtu(largeMtu ? BTLEAdt.getMtuSizes()[0] : BTLEAdt.getMtuSizes()[2]);
    }
  }

  /**
   * Passes status pairs to reportSink on the looper it was built with; setReport has to be called
   * before any STATUS_MSG_WHAT message arrives.
   */
  public static class StatusHandler extends Handler {
    public static final int STATUS_MSG_WHAT = 4112;
    public IAFPenReport reportSink;

    public StatusHandler(Looper looper) {
      super(looper);
    }

    public void setReport(IAFPenReport report) {
      this.reportSink = report;
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == STATUS_MSG_WHAT) {
        this.reportSink.onStatus(msg.arg1, msg.arg2);
      }

    }
  }
}
