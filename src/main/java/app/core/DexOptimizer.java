/*
 * Compiles a dex file ahead of time by running the system dex2oat tool as a child process, then
 * places the odex and vdex outputs. Only the static method does the work: it picks the
 * architecture folder, builds paths from the dex location, and drains the process until it exits.
 * It moves the outputs with NIO and falls back to File.renameTo. Failures are swallowed, so the
 * marker file is the only sign of success.
 */
package app.core;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class DexOptimizer 
{
	/*
	 * Runs dex2oat on the dex file once, then moves the produced odex/vdex files into the
	 * oat/<arch> directory next to the dex file. A marker file in outDir records success.
	 */
	public static void optimizeDex(String dexPath, File outDir) throws IOException 
	{
		// While the marker exists the whole method does nothing, so deleting it forces another
		// compile.
		File optimizeDexCheck = new File(outDir, "dex2oat_done");
		if (!optimizeDexCheck.exists()) 
		{
			// Bitness comes from the JVM property and not the ABI string; for example "aarch64"
			// contains "64".
			boolean is64Bit = System.getProperty("os.arch", "").contains("64");
			String abi = (Build.VERSION.SDK_INT >= 21) ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
			// Only the first three letters are kept, so "arm64-v8a" becomes "ARM" and "x86_64"
			// becomes "X86". Any other ABI leaves arch empty and nothing runs.
			abi = abi.substring(0, 3).toUpperCase();
			String arch = new String("");
			if (abi.equals("ARM")) 
			{
				if (is64Bit) 
				{
					arch = "arm64";
				} 
				else 
				{
					arch = "arm";
				}
			} 
			else if (abi.equals("X86")) 
			{
				if (is64Bit) 
				{
					arch = "x86_64";
				} 
				else 
				{
					arch = "x86";
				}
			}
			if (!arch.isEmpty()) 
			{
				String dexDir = new String("");
				// A path with no slash, or a file directly under root such as "/a.dex", gives an
				// empty dexDir, and the method stops.
				int slashIndex = dexPath.lastIndexOf('/');
				if (slashIndex != -1) 
				{
					dexDir = dexPath.substring(0, slashIndex);
				}
				if (!dexDir.isEmpty()) 
				{
					String dexName = new String("");
					if (slashIndex != -1) 
					{
						slashIndex++;
						// For example, "/data/app/base.apk" gives dexDir "/data/app" and dexName
						// "base".
						int dotIndex = dexPath.lastIndexOf('.');
						if (dotIndex != -1) 
						{
							dexName = dexPath.substring(slashIndex, dotIndex);
						}
					}
					if (!dexName.isEmpty()) 
					{
						String canonicalPath = outDir.getCanonicalPath();
						String odexPath = canonicalPath + "/" + dexName + ".odex";
						String vdexPath = canonicalPath + "/" + dexName + ".vdex";
						String targetOdexPath = dexDir + "/oat/" + arch + "/" + dexName + ".odex";
						String targetVdexPath = dexDir + "/oat/" + arch + "/" + dexName + ".vdex";
						ProcessBuilder processBuilder = new ProcessBuilder(new String[]{"/system/bin/dex2oat", "--dex-file=" + dexPath, "--oat-file=" + odexPath, "--no-watch-dog"});
						int exitValue = -1;
						try 
						{
							processBuilder.redirectErrorStream(true);
							Process process = processBuilder.start();
							try 
							{
								// Closing stdin and reading merged output until end of stream
								// keeps the child from stalling on a full pipe.
								process.getOutputStream().close();
								InputStream in = process.getInputStream();
								byte[] buffer = new byte[4096];
								while (in.read(buffer) != -1) {}
								in.close();
								exitValue = process.waitFor();
							} 
							catch (InterruptedException e) {}
							finally
							{
								process.destroy();
							}
						} 
						catch (IOException e) {}
						// exitValue stays -1 if the start fails or the wait is interrupted, so
						// only a clean zero exit moves files.
						if (exitValue == 0) 
						{
							boolean success = true;
							try 
							{
								StandardCopyOption copyOption = StandardCopyOption.REPLACE_EXISTING;
								StandardCopyOption standardCopyOption = StandardCopyOption.ATOMIC_MOVE;
								// The vdex move runs only if the odex move succeeded. oat/<arch>
								// is not created here.
								Files.move(Paths.get(odexPath, new String[0]), Paths.get(targetOdexPath, new String[0]), new CopyOption[]{copyOption, standardCopyOption});
								Files.move(Paths.get(vdexPath, new String[0]), Paths.get(targetVdexPath, new String[0]), new CopyOption[]{copyOption, standardCopyOption});
							} 
							catch (Throwable th) 
							{
								Log.e("DexStore", "Exception when moving file using Path APIs", th);
								// The target is deleted first so renameTo is not blocked by an old
								// file.
								File file = new File(targetOdexPath);
								file.delete();
								success = new File(odexPath).renameTo(file);
								if (success) 
								{
									file = new File(targetVdexPath);
									file.delete();
									success = new File(vdexPath).renameTo(file);
								}
							}
							if (success) 
							{
								// The marker is written only on success, so a failed run is
								// retried on the next call.
								File doneFile = new File(outDir, "dex2oat_done");
								try 
								{
									doneFile.createNewFile();
									doneFile.getCanonicalPath();
								} 
								catch (IOException e) {}
							}
						}
					}
				}
			}
		}
	}
}
