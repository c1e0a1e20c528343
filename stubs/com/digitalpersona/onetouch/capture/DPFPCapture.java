// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.capture;

import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reader is the folder named by the system property dpfp.reader: each file in it, in name
 * order, is one finger put on the reader, about half a second apart.
 */
public class DPFPCapture {
    private final List<DPFPDataAdapter> dataListeners = new ArrayList<>();
    private final List<DPFPReaderStatusAdapter> readerListeners = new ArrayList<>();
    private final List<DPFPSensorAdapter> sensorListeners = new ArrayList<>();
    private volatile boolean capturing;

    public void addDataListener(DPFPDataAdapter listener) { dataListeners.add(listener); }
    public void addReaderStatusListener(DPFPReaderStatusAdapter listener) { readerListeners.add(listener); }
    public void addSensorListener(DPFPSensorAdapter listener) { sensorListeners.add(listener); }

    public void startCapture() {
        String folder = System.getProperty("dpfp.reader");
        File[] fingers = folder == null ? null : new File(folder).listFiles();
        if (fingers == null) {
            throw new IllegalStateException("No fingerprint reader at dpfp.reader=" + folder);
        }
        Arrays.sort(fingers);
        capturing = true;
        // Samples come from image files on this background thread in this stub, not from a
        // fingerprint reader attached to the machine as with the SDK.
        Thread reader = new Thread(() -> read(fingers), "fingerprint reader");
        reader.setDaemon(true);
        reader.start();
    }

    public void stopCapture() { capturing = false; }

    private void read(File[] fingers) {
        readerListeners.forEach(l -> l.readerConnected(new DPFPReaderStatusEvent()));
        for (int i = 0; i <= fingers.length; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            if (!capturing) {
                return;
            }
            if (i == fingers.length) {
                readerListeners.forEach(l -> l.readerDisconnected(new DPFPReaderStatusEvent()));
                return;
            }
            sensorListeners.forEach(l -> l.fingerTouched(new DPFPSensorEvent()));
            sensorListeners.forEach(l -> l.fingerGone(new DPFPSensorEvent()));
            DPFPDataEvent data = new DPFPDataEvent(new DPFPSample(fingers[i]));
            dataListeners.forEach(l -> l.dataAcquired(data));
        }
    }
}
