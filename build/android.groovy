// Runs inside Maven (gmavenplus-plugin:execute, phase generate-sources). No Gradle, no Android SDK.
// 1. unpacks every resolved AAR into target/aars/<groupId>/<artifactId>-<version>/
// 2. puts its classes.jar (and libs/*.jar) on Maven's class paths: the AAR artifact's file is
//    swapped for classes.jar and its handler for the "jar" handler (Maven otherwise skips type aar)
// 3. runs Debian's aapt over src/main/res + every AAR's res -> R.java for the app and for each
//    library package (--extra-packages), plus target/resources.ap_ (binary resources for Robolectric)
// 4. writes com/android/tools/test_config.properties for Robolectric
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.ArtifactHandler

def p = project.properties
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
ArtifactHandler jarHandler = session.container.lookup(ArtifactHandler, 'jar')

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            File f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { o -> z.getInputStream(e).withCloseable { i -> o << i } }
        }
    }
}

List<File> libRes = []
Map<String, List<File>> libSymbols = [:]   // library package -> its R.txt files
List<Map> extraJars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs(); unzip(a.file, dir); stamp.text = a.file.path
    }
    File classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {  // resource-only AAR: give Maven an empty jar
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles({ f -> f.name.endsWith('.jar') } as FileFilter)?.each { j ->
        extraJars << [a: a, jar: j]
    }
    File res = new File(dir, 'res')
    boolean hasRes = res.isDirectory() && res.listFiles().any { it.isDirectory() && it.list().length > 0 }
    File manifest = new File(dir, 'AndroidManifest.xml')
    if (hasRes) libRes << res
    File rtxt = new File(dir, 'R.txt')
    if (rtxt.length() > 0 && manifest.exists()) {
        def pkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
        if (pkg && pkg != p['app.package']) libSymbols.computeIfAbsent(pkg) { [] } << rtxt
    }
}
extraJars.each { m ->
    def a = m.a
    def x = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${m.jar.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
    x.file = m.jar
    project.artifacts.add(x)
}
log.info("android: ${project.artifacts.count { it.file?.name == 'classes.jar' }} AARs on the class path, ${libRes.size()} with resources, ${extraJars.size()} libs/*.jar")

// ---- resources: aapt v1 (Debian) -------------------------------------------------------------
File fixedRoot = new File(target, 'aar-res')   // library res after the aapt-v1 compatibility pass
List<File> resDirs = [new File(project.basedir, 'src/main/res')]
libRes.each { File res ->
    File out = new File(fixedRoot, res.parentFile.parentFile.name + '/' + res.parentFile.name)
    evaluate(new File(project.basedir, 'build/fix-res.groovy')).call(res, out, log)
    resDirs << out
}
File fw = new File(p['aapt.framework'])
File fwDir = new File(target, 'framework-res')
if (!fw.exists() && new File(fwDir, 'resources.arsc').exists()) {   // zip android-all's table into an apk for -I
    new java.util.zip.ZipOutputStream(new FileOutputStream(fw)).withCloseable { z ->
        ['AndroidManifest.xml', 'resources.arsc'].each { n ->
            z.putNextEntry(new java.util.zip.ZipEntry(n)); z << new File(fwDir, n).bytes; z.closeEntry()
        }
    }
}
File gen = new File(target, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
File apk = new File(target, 'resources.ap_')
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
    '-M', new File(project.basedir, 'src/main/AndroidManifest.xml').path,
    '-I', p['aapt.framework'], '-J', gen.path, '-F', apk.path, '--output-text-symbols', target.path]
if (new File(project.basedir, 'src/main/assets').isDirectory()) cmd += ['-A', new File(project.basedir, 'src/main/assets').path]
resDirs.each { cmd += ['-S', it.path] }   // first -S wins on a name clash: the app, then libraries
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String outText = proc.inputStream.text
int rc = proc.waitFor()
if (rc != 0) { log.error(outText); throw new IllegalStateException("aapt failed (${rc}); command in target/aapt-command.txt") }
if (outText.trim()) log.debug(outText)
// Library R classes, as AGP makes them: one per library package, holding only the symbols in that
// library's R.txt, with the ids aapt gave them in the app (target/R.txt); fields not final.
// (aapt --extra-packages would do too, but writes every symbol into every package: ~190 MB of Java.)
Map<String, String> values = [:]   // "int attr foo" / "int[] styleable Bar" -> value
new File(target, 'R.txt').eachLine { l -> def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/; if (m) values["${m[0][1]} ${m[0][2]} ${m[0][3]}".toString()] = m[0][4] }
libSymbols.each { pkg, files ->
    Map<String, Map<String, String>> byType = new TreeMap()
    files.each { f -> f.eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (!m) return
        String key = "${m[0][1]} ${m[0][2]} ${m[0][3]}"
        String v = values[key]
        if (v != null) byType.computeIfAbsent(m[0][2]) { new TreeMap() }[m[0][1] + ' ' + m[0][3]] = v
    } }
    File out = new File(gen, pkg.replace('.', '/') + '/R.java'); out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "/* generated from R.txt by build/android.groovy */\npackage ${pkg};\n\npublic final class R {\n"
        byType.each { type, fields ->
            w << "  public static final class ${type} {\n"
            fields.each { k, v ->
                def (kind, name) = k.split(' ')
                w << (kind == 'int[]' ? "    public static int[] ${name} = ${v};\n" : "    public static int ${name} = ${v};\n")
            }
            w << "  }\n"
        }
        w << "}\n"
    }
}
log.info("android: aapt made ${apk.name} and R for ${1 + libSymbols.size()} packages")
project.addCompileSourceRoot(gen.path)

// ---- Robolectric binary-resources config -------------------------------------------------------
File cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
File assets = new File(project.basedir, 'src/main/assets'); assets.mkdirs()
cfg.text = """android_merged_manifest=${new File(project.basedir, 'src/main/AndroidManifest.xml').path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=${p['app.package']}
"""

// ---- sources: src/main/java less the first-commit files on build/excluded.txt -> target/main-src --------
File srcIn = new File(project.basedir, 'src/main/java')
File srcOut = new File(target, 'main-src'); srcOut.deleteDir(); srcOut.mkdirs()
Set<String> excluded = new File(project.basedir, 'build/excluded.txt').readLines()
    .collect { it.split('#')[0].trim() }.findAll { it } as Set
srcIn.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    String rel = srcIn.toPath().relativize(f.toPath()).toString()
    if (rel in excluded) return
    File o = new File(srcOut, rel); o.parentFile.mkdirs(); o.bytes = f.bytes
}
log.info("android: ${excluded.size()} first-commit sources left out of the build (build/excluded.txt)")
