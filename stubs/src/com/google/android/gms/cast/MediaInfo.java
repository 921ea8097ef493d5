// Stand-in for Google Play services cast com.google.android.gms.cast.MediaInfo.
package com.google.android.gms.cast;

/**
 * A media item to load on the cast device: its content id (the URL the device reads), type,
 * stream type and metadata.
 */
public final class MediaInfo {

	public static final int STREAM_TYPE_BUFFERED = 1;

	private final String contentId;
	private String contentType;
	private int streamType;
	private MediaMetadata metadata;

	private MediaInfo(String contentId) {
		this.contentId = contentId;
	}

	public String getContentId() {
		return contentId;
	}

	public MediaMetadata getMetadata() {
		return metadata;
	}

	@Override
	public String toString() {
		return "MediaInfo[" + contentId + ", " + contentType + ", stream type " + streamType + "]";
	}

	public static class Builder {

		private final MediaInfo info;

		public Builder(String contentId) {
			info = new MediaInfo(contentId);
		}

		public Builder setContentType(String contentType) {
			info.contentType = contentType;
			return this;
		}

		public Builder setStreamType(int streamType) {
			info.streamType = streamType;
			return this;
		}

		public Builder setMetadata(MediaMetadata metadata) {
			info.metadata = metadata;
			return this;
		}

		public MediaInfo build() {
			return info;
		}
	}
}
