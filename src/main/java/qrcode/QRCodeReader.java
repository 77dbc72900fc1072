package qrcode;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import java.util.List;
import java.util.Map;

import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

/**
 * Reads a QR code from a bitmap. With the PURE_BARCODE hint the code must be upright, unskewed and
 * fill its own bounding box; otherwise a Detector finds and straightens it first.
 */
public class QRCodeReader implements Reader {

	public static final ResultPoint[] emptyPoints = new ResultPoint[0];

	public final Decoder decoder = new Decoder();

	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
		return decode(image, null);
	}

	@Override
	public final Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
			throws NotFoundException, ChecksumException, FormatException {
		DecoderResult decoderResult;
		ResultPoint[] points;
		// Only the presence of the key matters here; its value is never read.
		if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
			BitMatrix bits = sampleGrid(image.getBlackMatrix());
			decoderResult = decoder.decode(bits, hints);
			// The pure path locates no finder patterns, so the result carries an empty point
			// array.
			points = emptyPoints;
		} else {
			DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect(hints);
			decoderResult = decoder.decode(detectorResult.getBits(), hints);
			points = detectorResult.getPoints();
		}
		// Runs before the points are handed to the Result, so the result gets the corrected
		// points.
		if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
			((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
		}
		Result result = new Result(
				decoderResult.getText(),
				decoderResult.getRawBytes(),
				points,
				BarcodeFormat.QR_CODE);
		List<byte[]> byteSegments = decoderResult.getByteSegments();
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.getECLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}
		if (decoderResult.hasStructuredAppend()) {
			result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
			result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
		}
		return result;
	}

	@Override
	public void reset() {
		// do nothing
	}

	public static BitMatrix sampleGrid(BitMatrix image)
			throws NotFoundException {
		int[] enclosingRectangle = image.getTopLeftOnBit();
		int[] topRight = image.getBottomRightOnBit();
		if (enclosingRectangle == null || topRight == null) {
			throw NotFoundException.getNotFoundInstance();
		}
		// Measured from the top-left corner only, along the diagonal through the finder pattern.
		float moduleSize = calculateModuleSize(enclosingRectangle, image);
		int top = enclosingRectangle[1];
		int bottom = topRight[1];
		int left = enclosingRectangle[0];
		int right = topRight[0];
		if (left >= right || top >= bottom) {
			throw NotFoundException.getNotFoundInstance();
		}
		// The two spans differ only when a dark pixel other than the bottom-right module was
		// found, so height is taken as the true side.
		if (bottom - top != right - left) {
			// Special case, where bottom-right module wasn't black so we found something else in the last row
			// Assume it's a square, so use height as the width
			right = left + (bottom - top);
			if (right >= image.getWidth()) {
				throw NotFoundException.getNotFoundInstance();
			}
		}
		// Worked example: a 210 px wide span with 10 px modules gives 21 modules.
		int matrixWidth = Math.round((right - left + 1) / moduleSize);
		int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
		if (matrixWidth <= 0 || matrixHeight <= 0) {
			throw NotFoundException.getNotFoundInstance();
		}
		if (matrixHeight != matrixWidth) {
			// Only possibly decode square regions
			throw NotFoundException.getNotFoundInstance();
		}

		// Push in the "border" by half the module width so that we start
		// sampling in the middle of the module. Just in case the image is a
		// little off, this will help recover.
		int nudge = (int) (moduleSize / 2.0f);
		top += nudge;
		left += nudge;

		// But careful that this does not sample off the edge
		// "right" is the farthest-right valid pixel location -- right+1 is not necessarily
		// This is positive by how much the inner x loop below would be too large
		int nudgedTooFarRight =
				left + (int) ((matrixWidth - 1) * moduleSize) - right;
		if (nudgedTooFarRight > 0) {
			if (nudgedTooFarRight > nudge) {
				// Neither way fits; abort
				throw NotFoundException.getNotFoundInstance();
			}
			left = left - nudgedTooFarRight;
		}
		// See logic above
		int nudgedTooFarDown =
				top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
		if (nudgedTooFarDown > 0) {
			if (nudgedTooFarDown > nudge) {
				// Neither way fits; abort
				throw NotFoundException.getNotFoundInstance();
			}
			top = top - nudgedTooFarDown;
		}

		// Now just read off the bits
		BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
		for (int y = 0; y < matrixHeight; y++) {
			int iOffset = top + (int) (y * moduleSize);
			for (int x = 0; x < matrixWidth; x++) {
				if (image.get(left + (int) (x * moduleSize), iOffset)) {
					bits.set(x, y);
				}
			}
		}
		return bits;
	}

	public static float calculateModuleSize(int[] enclosingRectangle, BitMatrix image)
			throws NotFoundException {
		int height = image.getHeight();
		int width = image.getWidth();
		int x = enclosingRectangle[0];
		int y = enclosingRectangle[1];
		boolean inBlack = true;
		int transitions = 0;
		// Walk the diagonal until the fifth color change; that span covers 7 modules
		while (x < width && y < height) {
			if (inBlack != image.get(x, y)) {
				if (++transitions == 5) {
					break;
				}
				inBlack = !inBlack;
			}
			x++;
			y++;
		}
		// Reaching the image edge before the fifth color change means no finder pattern was
		// crossed.
		if (x == width || y == height) {
			throw NotFoundException.getNotFoundInstance();
		}
		// The loop breaks before stepping past the fifth change, so x is exactly 7 modules from
		// the start; a 70 px span gives 10.0.
		return (x - enclosingRectangle[0]) / 7.0f;
	}
}
