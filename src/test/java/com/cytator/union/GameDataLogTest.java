/*
 * Checks that game events reach the backend as log records of the expected type, carrying their
 * values and the common device fields. It also checks that ConfigLoader points ApiConfig at the
 * base URL from the application meta-data. Every check polls the backend's log list, because
 * records arrive after the calls return.
 */
package com.cytator.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.welvaren.backend.SdkBackend;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.model.ConfigLoader;
import com.welvaren.sdk.base.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameDataLogTest extends GameTestBase {

	/**
	 * Filters backend records by type, keeping the order in which backend.logs() returns them.
	 */
	private List<SdkBackend.LogRecord> records(String type) {
		List<SdkBackend.LogRecord> found = new ArrayList<SdkBackend.LogRecord>();
		for (SdkBackend.LogRecord record : backend.logs()) {
			if (record.type.equals(type)) {
				found.add(record);
			}
		}
		return found;
	}

	/**
	 * Waits for at least count records, so extra records of the type do not fail the wait.
	 */
	private void waitForRecords(final String type, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return records(type).size() >= count;
			}
		});
	}

	@Test
	public void activityOpenIsLoggedAtStartWithTheDeviceFields() throws Exception {
		// The activity start alone must produce this record; the test makes no call first.
		waitForRecords("activity_open", 1);
		SdkBackend.LogRecord record = records("activity_open").get(0);
		assertEquals("YOUR_CLIENT_ID", record.common.getString("gameId"));
		assertEquals(DeviceInfo.getInstance(activity).deviceUid, record.common.getString("did"));
	}

	@Test
	public void beforeLogin() throws Exception {
		activity.LogActiveBeforeLogin();
		waitForRecords("before_login", 1);
	}

	@Test
	public void selectServerStoresTheIdAndLogsEveryCall() throws Exception {
		activity.LogSelectServer("7");
		activity.LogSelectServer("7");
		// Both calls log, so two login_server records are needed, and the id must also appear in
		// DeviceInfo and in the common fields.
		waitForRecords("login_server", 2);
		assertEquals("7", records("login_server").get(1).values.getString("server_id"));
		assertEquals("7", DeviceInfo.getInstance(activity).serverId);
		assertEquals("7", records("login_server").get(1).common.getString("serverId"));
	}

	@Test
	public void createRoleAndRoleLevel() throws Exception {
		activity.LogSelectServer("3");
		activity.LogCreateRole("hero");
		activity.LogRoleLevel(12);
		// Waits for each type separately and makes no assertion about which record came first.
		waitForRecords("role_level", 1);
		waitForRecords("create_role", 1);
		assertEquals("hero", records("create_role").get(0).values.getString("role_name"));
		assertEquals("3", records("create_role").get(0).values.getString("server_id"));
		assertEquals("12", records("role_level").get(0).values.getString("role_level"));
	}

	@Test
	public void theSettingPointsTheSdkAtTheBackendAndItsAbsenceKeepsTheBase() throws Exception {
		// startGame put the backend URL into the meta-data before the activity started, so the
		// start has already applied it and derived logUrl from it.
		assertEquals(backend.baseUrl(), ApiConfig.baseUrl);
		assertEquals(backend.baseUrl() + "log/upload", ApiConfig.logUrl);

		ApiConfig.baseUrl = "https://elsewhere.example/api/";
		// With the key removed, load keeps the base set just above and rebuilds logUrl from it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove("com.welvaren.baseUrl");
		ConfigLoader.load(activity);
		assertEquals("https://elsewhere.example/api/", ApiConfig.baseUrl);
		assertEquals("https://elsewhere.example/api/log/upload", ApiConfig.logUrl);
	}
}
