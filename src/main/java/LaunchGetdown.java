/*
 * Checks the first argument against a fixed list of environment names, then starts Getdown as a
 * separate Java process from the folder that holds this jar. The child process gets a JKS trust
 * store file next to the jar, that folder as its app directory, and the environment name.
 */
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

public class LaunchGetdown {

	private enum ENVIRONMENT {
		ALL,
		UDV,
		FKT,
		TKT,
		TFE,
		SIT,
		/**
		 * Accepted as "FKT-REF" with a hyphen, so "FKT_REF" fails validation.
		 */
		FKT_REF{
			@Override
			public String toString() {
				return "FKT-REF";
			}
		},
		PROD;
	}

	public static void main(String[] args) {

		try {
			if(args.length==0 || !isValidEnvironment(args[0])) {
				System.out.println("Missing/invalid environment parameter!");
				System.exit(-1);
			}
			File jarFile = new File(LaunchGetdown.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			// Keeps the trailing separator, e.g. /opt/app/launch.jar gives /opt/app/.
			String path = jarFile.getAbsolutePath().substring(0, jarFile.getAbsolutePath().lastIndexOf(System.getProperty("file.separator")) + 1);
			String javaCommand = "java";
			// The code-source URI is decoded above, so spaces and other characters stay in paths as they
			// reach the child process.
			String pathReplaced = path.replaceAll("%20", " ");
			// directory of the jar without the trailing separator
			String pathNoSlash = path.substring(0, path.lastIndexOf(System.getProperty("file.separator")));
			String storeFile = "-Djavax.net.ssl.trustStore=" + pathReplaced + "user.pref";
			String storePassword = "-Djavax.net.ssl.trustStorePassword=<TRUSTSTORE_PASSWORD>";
			String storeType = "-Djavax.net.ssl.trustStoreType=JKS";
			String jar = "-jar";
			String getDown = (path + "getdown-1.8.3.jar").replaceAll("%20", " ");
			String appDir = pathNoSlash.replaceAll("%20", " ");
			// Each array element goes to the child as one argument, so spaces do not split paths.
			Runtime.getRuntime().exec(new String[] { javaCommand, storeFile, storePassword, storeType, jar, getDown, appDir, args[0] });
		} catch (IOException | URISyntaxException e1) {
			e1.printStackTrace();
			System.exit(-1);
		}

	}
	
	private static boolean isValidEnvironment(String env) {
		for (ENVIRONMENT environment : ENVIRONMENT.values()) {
			// The match is case-sensitive and uses toString, not name().
			if(environment.toString().equals(env)) return true;
		}
		return false;
	}

}
