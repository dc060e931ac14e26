/*
 * Checks that a valid environment makes the launcher start Getdown, logging appid and appdir, and
 * that a missing or malformed one prints one error line and exits with status 255.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;

public class LaunchGetdownTest {

	@Test
	public void startsGetdownOnTheLauncherFolder() throws Exception {
		File log = new File("target/launcher.log");
		// Stops an earlier run's log from passing the check.
		log.delete();
		LaunchGetdown.main(new String[] { "FKT-REF" });
		String line = "Using appdir from command line: " + new File("target").getAbsolutePath();
		boolean started = false;
		// Allows up to 30 seconds: 60 polls at 500 ms.
		for (int i = 0; i < 60 && !started; i++) {
			Thread.sleep(500);
			started = log.exists() && Files.readAllLines(log.toPath()).stream().anyMatch(l -> l.endsWith("Using appid from command line: FKT-REF"));
		}
		assertTrue("Getdown did not get the environment", started);
		assertTrue("Getdown did not start on target/", Files.readAllLines(log.toPath()).stream().anyMatch(l -> l.endsWith(line)));
	}

	@Test
	public void refusesMissingOrInvalidEnvironment() throws Exception {
		for (String env : new String[] { null, "FKT_REF", "prod" }) {
			String[] command = { "java", "-cp", "target/classes", "LaunchGetdown", env };
			// For null, copying only 4 elements drops the argument entirely.
			Process process = new ProcessBuilder(Arrays.copyOf(command, env == null ? 4 : 5)).redirectErrorStream(true).start();
			// The \A delimiter reads all output as one token.
			String output = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
			assertEquals("Missing/invalid environment parameter!" + System.lineSeparator(), output);
			assertEquals(255, process.waitFor());
		}
	}
}
