/*
 * Wraps a non-null File as a Glide Resource: get returns it, its class is reported as the resource
 * class, its size counts as 1, and recycling does nothing.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

public class FileResource implements Resource {
	public final Object file;

  @Override
  public Class getResourceClass() { return file.getClass(); }

	@Override
	public final Object get() { return file; }

	public FileResource(File file) {
		this.file = Objects.requireNonNull(file, "Argument must not be null");
	}

	@Override
	public final int getSize() { return 1; }

	@Override
	public void recycle() { }
}
