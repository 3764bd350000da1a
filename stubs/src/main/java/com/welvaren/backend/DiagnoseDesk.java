// Part of the backend stand-in (SdkBackend), for the SDK's platform server: serves the file that the
// SDK's network tool fetches for its download test (download/test.bin, a fixed size of generated
// bytes, with Content-Length so the tool sees its progress). The check records and game network logs
// of the diagnose area go to log/upload, which SdkBackend itself answers.
package com.welvaren.backend;

public class DiagnoseDesk implements SdkBackend.Desk {

	/** The path under the base URL; the tool's user types baseUrl() + this. */
	public static final String TEST_FILE = "download/test.bin";
	public static final int TEST_FILE_SIZE = 300 * 1024;

	private final String content;

	public DiagnoseDesk(SdkBackend backend) {
		StringBuilder bytes = new StringBuilder(TEST_FILE_SIZE);
		for (int i = 0; i < TEST_FILE_SIZE; i++) {
			bytes.append((char) ('a' + i % 26));
		}
		content = bytes.toString();
		backend.on(TEST_FILE, this);
	}

	@Override
	public SdkBackend.Answer answer(SdkBackend.Request request) {
		return new SdkBackend.Answer(content, TEST_FILE_SIZE + " bytes", "application/octet-stream");
	}
}
