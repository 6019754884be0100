package com.syvano.util.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 此类表示一个平面的像素位图，该位图被解释为基于亮度的（Y）组件。 它可用于在发生二维码识别之间操纵数据。
 * 此类不能对图像进行缩放，支持通过返回矩形裁剪原始图像。
 */
public final class PlanarLuminanceSource extends LuminanceSource {

	private final byte[] data;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	/**
	 * 在选定预览缓冲区的情况下构造一个新的对象来提供图像。
	 * 
	 * @param data
	 *            图像原始数据
	 * @param dataWidth
	 *            图像数据的宽度
	 * @param dataHeight
	 *            图像数据的高度
	 * @param left
	 *            为了裁剪源数据
	 * @param top
	 *            为了裁剪源数据
	 * @param width
	 *            裁剪后的宽度
	 * @param height
	 *            裁剪后的高度
	 */
	public PlanarLuminanceSource(byte[] data, int dataWidth, int dataHeight,
			int left, int top, int width, int height) {
		super(width, height);

		// Only the right and bottom edges are checked. data is held by reference, so later writes
		// to the buffer show through this source.
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}

		this.data = data;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	/** 复制 */
	@Override
	public final byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		int area = width * height;
		byte[] matrix = new byte[area];
		// Row-major index of the crop's top-left pixel, with stride dataWidth. Example: dataWidth
		// 640, top 100, left 80 gives 64080.
		int inputOffset = top * dataWidth + left;

		// If the caller asks for the entire underlying image, save the copy and
		// give them the
		// original data. The docs specifically warn that result.length must be
		// ignored.
		if (width == dataWidth && height == dataHeight) {
			// For the whole image the backing array itself is returned, so callers must not modify
			// it.
			return data;
		}

		// At full width the cropped rows are contiguous, so one copy suffices.
		if (width == dataWidth) {
			// If the width matches the full width of the underlying data,
			// perform a single copy.
			System.arraycopy(data, inputOffset, matrix, 0, area);
		} else {
			// Otherwise copy one cropped row at a time.
			byte[] yuv = data;
			for (int y = 0; y < height; y++) {
				int outputOffset = y * width;
				System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
				// Advancing by the full stride skips the pixels outside the crop.
				inputOffset += dataWidth;
			}
		}
		return matrix;
	}

	@Override
	public final byte[] getRow(int y, byte[] row) {
		// y is relative to the crop, not to the full image.
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// The caller's array is reused when it is large enough, so it may be longer than width.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(data, offset, row, 0, width);
		return row;
	}
	/**
	 * 将裁剪区域渲染为灰度位图
	 * 
	 * @return a bitmap
	 */
	public final Bitmap renderBitmap() {
		int width = getWidth();
		int height = getHeight();
		// 预览数据格式为单一byte数组,每一byte对应为某一像素点
		byte[] pixels = data;
		// 裁剪的左上角
		int offset = top * dataWidth + left;

		int[] intArray = new int[width * height];

		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				// 把灰度化的单一byte色展开到RGB三个通道
				int grey = pixels[offset + x] & 0xff;
				// Copies the byte into R, G and B with opaque alpha. Example: grey 0x80 becomes
				// 0xFF808080.
				intArray[outputOffset + x] = (grey * 0x00010101) | 0xff000000;
			}
			offset += dataWidth;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.setPixels(intArray, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
