/*
 * Turns pen command outcomes into numeric result codes on a TQLPenSignal. When run, each public
 * Runnable calls onWriteCmdResult with its own fixed code. The connect-timeout runnable also has
 * the owning PenCommAgent drop its GATT link and reports a failed connection. The runnables read
 * penSignal when they run, so setPenSignal can come after they are built, and while the signal is
 * null every one of them does nothing. The named fields at the end are second references to the
 * same runnable objects, so one object stands behind both names.
 */
package app.pen.agent;

import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.util.BLELogUtil;

public class PenCommAgent2 {
    /**
     * Agent whose GATT connection the connect timeout closes. It may be null; the timeout then
     * still reports to the signal but disconnects nothing.
     */
    private PenCommAgent listener;
    /**
     * Receiver of every code reported here. It is null until setPenSignal is called, and while
     * null each runnable returns without effect.
     */
    private TQLPenSignal penSignal;

    /**
     * Takes the agent only and attaches the signal separately, so runnables fired before
     * setPenSignal report nothing.
     */
    public PenCommAgent2(PenCommAgent listener) {
        this.listener = listener;
    }

    /**
     * Replacing the signal redirects all runnables at once, including ones already posted, because
     * each one reads this field when it runs rather than capturing it when created.
     */
    public void setPenSignal(TQLPenSignal penSignal) {
        this.penSignal = penSignal;
    }


    /**
     * Runs the connect-failure path only when a signal is set: log, disconnect the GATT through
     * the agent, report code 96, then call onConnectFailed. With a null signal even the disconnect
     * is skipped.
     */
    public Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                BLELogUtil.i("PenCommAgent", "mConnectTimeOutRunnable BLE_CONNECT_TIMEOUT");
                if (listener != null) {
                    // Disconnects before the signal hears of the failure, so a handler reacting to
                    // onConnectFailed finds disconnectGatt already called.
                    listener.disconnectGatt();
                }
                // Code 96 goes out before onConnectFailed, so a listener tracking command results
                // sees the code first.
                penSignal.onWriteCmdResult(96);
                penSignal.onConnectFailed();
            }
        }
    };

    /**
     * Every cmdNNNResult below has this shape: report the number in its name to the signal if one
     * is set, else do nothing. This one is reached through nameTimeout.
     */
    public Runnable cmd97Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(97);
            }
        }
    };

    public Runnable cmd98Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(98);
            }
        }
    };

    public Runnable cmd99Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(99);
            }
        }
    };
    /**
     * Backs firmwareTimeout and reports 100.
     */
    public Runnable cmd100Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(100);
            }
        }
    };
    /**
     * Declared out of numeric order; it backs mcuFirmwareTimeout and reports 128.
     */
    public Runnable cmd128Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(128);
            }
        }
    };
    public Runnable cmd101Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(101);
            }
        }
    };
    public Runnable cmd102Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(102);
            }
        }
    };
    public Runnable cmd103Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(103);
            }
        }
    };
    /**
     * Backs autoOffTimeTimeout and reports 104.
     */
    public Runnable cmd104Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(104);
            }
        }
    };

    public Runnable cmd105Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(105);
            }
        }
    };
    /**
     * Backs factoryRstTimeout and reports 126.
     */
    public Runnable cmd126Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(126);
            }
        }
    };
    public Runnable cmd127Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(127);
            }
        }
    };
    public Runnable cmd106Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(106);
            }
        }
    };

    public Runnable cmd107Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(107);
            }
        }
    };
    public Runnable cmd108Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(108);
            }
        }
    };
    public Runnable cmd109Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(109);
            }
        }
    };

    public Runnable cmd110Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(110);
            }
        }
    };
    public Runnable cmd111Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(111);
            }
        }
    };
    public Runnable cmd112Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(112);
            }
        }
    };
    /**
     * Backs customerIdTimeout and reports 129.
     */
    public Runnable cmd129Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(129);
            }
        }
    };

    public Runnable cmd115Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(115);
            }
        }
    };

    public Runnable cmd117Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(117);
            }
        }
    };
    public Runnable cmd119Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(119);
            }
        }
    };

    /**
     * Backs both penPointParaResult and pointParaTimeout, because those names are chained onto
     * this object.
     */
    public Runnable cmd131Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(131);
            }
        }
    };
    public Runnable cmd132Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(132);
            }
        }
    };
    /**
     * Backs offlineConfirmTimeout and reports 133.
     */
    public Runnable cmd133Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(133);
            }
        }
    };

    /**
     * Ignores penSignal entirely, so firing it reports no code and does not depend on a signal
     * being set.
     */
    public Runnable noopRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    public Runnable cmd118Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(118);
            }
        }
    };

    public Runnable cmd116Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(116);
            }
        }
    };

    /**
     * Backs pressureTimeout and reports 114.
     */
    public Runnable cmd114Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(114);
            }
        }
    };

    public Runnable cmd113Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(113);
            }
        }
    };
    public Runnable cmd130Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(130);
            }
        }
    };
    public Runnable cmd120Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(120);
            }
        }
    };
    public Runnable cmd121Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(121);
            }
        }
    };
    public Runnable cmd122Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(122);
            }
        }
    };
    public Runnable cmd125Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(125);
            }
        }
    };

    public Runnable cmd123Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(123);
            }
        }
    };

    public Runnable cmd124Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(124);
            }
        }
    };

    /**
     * Backs saveOfflineTimeout and reports 134.
     */
    public Runnable cmd134Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(134);
            }
        }
    };

    /**
     * Backs mcuUniqueCodeResult and mcuUniqueCodeTimeout and reports 135.
     */
    public Runnable cmd135Result = new Runnable() {
        @Override
        public void run() {
            if (penSignal != null) {
                penSignal.onWriteCmdResult(135);
            }
        }
    };

    /*
     * The names PenCommand posts its request timeouts under and PenCommandNotify cancels replies
     * by. Each is one of the runnables above, so the reply removes exactly the timeout its request
     * posted, and an unanswered request reports that code after PenCommand's TIME_OUT. The data-type
     * request has no reply code of its own, so its timeout is the no-op.
     */
    public Runnable nameTimeout = cmd97Result;
    /**
     * These aliases copy references during construction, in declaration order. They must stay
     * below the runnables they name. Reassigning a public cmdNNNResult field later does not change
     * an alias already set.
     */
    public Runnable writeNameTimeout = cmd98Result;
    public Runnable macTimeout = cmd99Result;
    public Runnable firmwareTimeout = cmd100Result;
    public Runnable batteryTimeout = cmd101Result;
    public Runnable timeTimeout = cmd102Result;
    public Runnable writeTimeTimeout = cmd103Result;
    public Runnable autoOffTimeTimeout = cmd104Result;
    public Runnable writeAutoOffTimeout = cmd105Result;
    public Runnable autoOnModeTimeout = cmd106Result;
    public Runnable writeAutoOnTimeout = cmd107Result;
    public Runnable beepTimeout = cmd108Result;
    public Runnable writeBeepTimeout = cmd109Result;
    public Runnable sensitivityTimeout = cmd110Result;
    public Runnable writeSensitivityTimeout = cmd111Result;
    public Runnable ledTimeout = cmd112Result;
    public Runnable writeLedTimeout = cmd113Result;
    public Runnable pressureTimeout = cmd114Result;
    public Runnable penTypeTimeout = cmd115Result;
    public Runnable dotTypeTimeout = cmd116Result;
    public Runnable writeDotTypeTimeout = cmd117Result;
    public Runnable enableLedTimeout = cmd118Result;
    public Runnable writeEnableLedTimeout = cmd119Result;
    /**
     * The offline-transfer names take 120 to 122, pause and continue take 123 and 124, and
     * deleteOfflineTimeout takes 125.
     */
    public Runnable offlineListTimeout = cmd120Result;
    public Runnable offlineTransferStartTimeout = cmd121Result;
    public Runnable offlineTransferStopTimeout = cmd122Result;
    public Runnable pauseTimeout = cmd123Result;
    public Runnable continueTimeout = cmd124Result;
    public Runnable deleteOfflineTimeout = cmd125Result;
    public Runnable factoryRstTimeout = cmd126Result;
    public Runnable usedMemTimeout = cmd127Result;
    public Runnable mcuFirmwareTimeout = cmd128Result;
    public Runnable customerIdTimeout = cmd129Result;
    /**
     * Two-step chain: writeCustomerIdResult takes cmd130Result, then writeCustomerIdTimeout takes
     * that. All three fields hold one object, and the middle field must be declared before the one
     * reading it.
     */
    public Runnable writeCustomerIdResult = cmd130Result;
    public Runnable writeCustomerIdTimeout = writeCustomerIdResult;
    public Runnable penPointParaResult = cmd131Result;
    public Runnable pointParaTimeout = penPointParaResult;
    /**
     * Same chaining as the customer-id pair: otaParaResult and otaTimeout both end up as
     * cmd132Result.
     */
    public Runnable otaParaResult = cmd132Result;
    public Runnable otaTimeout = otaParaResult;
    public Runnable offlineConfirmTimeout = cmd133Result;
    public Runnable saveOfflineTimeout = cmd134Result;
    public Runnable mcuUniqueCodeResult = cmd135Result;
    public Runnable mcuUniqueCodeTimeout = mcuUniqueCodeResult;
    public Runnable dataTypeTimeout = noopRunnable;
}
