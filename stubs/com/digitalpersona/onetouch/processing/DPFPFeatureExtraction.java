// Stand-in for the fingerprint reader's SDK, written from its callers in biometry.
package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPSample;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.BitSet;
import javax.imageio.ImageIO;

/**
 * Unlike the reader's SDK, which extracts features from captured fingerprint data, this stub reads
 * the sample as an image file and throws for an unreadable or evenly shaded image.
 */
public class DPFPFeatureExtraction {
    private static final int GRID = 16;

    /** Samples the image on a 16 x 16 grid and sets a bit for each cell darker than their mean. */
    public DPFPFeatureSet createFeatureSet(DPFPSample sample, DPFPDataPurpose purpose) throws DPFPImageQualityException {
        BufferedImage image;
        try {
            image = ImageIO.read(sample.image);
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new DPFPImageQualityException("Not an image: " + sample.image);
        }
        int[] cells = new int[GRID * GRID];
        long sum = 0;
        for (int i = 0; i < cells.length; i++) {
            int rgb = image.getRGB((2 * (i % GRID) + 1) * image.getWidth() / (2 * GRID),
                    (2 * (i / GRID) + 1) * image.getHeight() / (2 * GRID));
            cells[i] = (rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255);
            sum += cells[i];
        }
        BitSet bits = new BitSet(cells.length);
        for (int i = 0; i < cells.length; i++) {
            bits.set(i, (long) cells[i] * cells.length < sum);
        }
        if (bits.isEmpty()) {
            throw new DPFPImageQualityException("Blank image: " + sample.image);
        }
        return new DPFPFeatureSet(bits);
    }
}
