// Build step, run by gmavenplus in generate-sources:
//  1. stages src/main/java without the files listed in build/not-yet-built.txt into target/staged-src;
//  2. unpacks every AAR dependency, mends what Debian's aapt v1 can't read in its res/, and puts its
//     classes.jar on the class path in place of the .aar;
//  3. runs aapt: R for the app package and every other R package the sources use (the R classes the
//     sources hold themselves excepted), and the resource apk that Robolectric loads through
//     com/android/tools/test_config.properties.
import java.nio.file.*
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = 'com.privatra.lite.video.editor'

// 1. staging
def src = new File(base, 'src/main/java').toPath()
def staged = new File(target, 'staged-src')
def listed = new File(base, 'build/not-yet-built.txt')
def skip = (listed.exists() ? listed.readLines()*.trim().findAll { it && !it.startsWith('#') } : []) as Set
staged.deleteDir()
staged.mkdirs()
Files.walk(src).filter { Files.isRegularFile(it) }.forEach { p ->
    def rel = src.relativize(p).toString().replace('\\', '/')
    if (skip.contains('src/main/java/' + rel)) return
    def out = staged.toPath().resolve(rel)
    Files.createDirectories(out.parent)
    Files.copy(p, out, StandardCopyOption.COPY_ATTRIBUTES)
}

// 2. AARs
def aars = new File(target, 'aars')
def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
    def dir = new File(aars, "${a.groupId}_${a.artifactId}-${a.version}")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.bytes = zip.getInputStream(e).bytes
            }
        }
        mendRes(new File(dir, 'res'))
        new File(dir, '.done').text = ''
    }
    def classes = new File(dir, 'classes.jar')
    a.file = classes.exists() ? classes : dir
    def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    if (a.scope == 'test') return
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def m = manifest.text =~ /package="([^"]+)"/
        if (m.find()) packages << m.group(1)
    }
}

// Debian's aapt is v1 at API 29: mend what it can't read in a library's values
def mendRes(File res) {
    if (!res.isDirectory()) return
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        if (!f.parentFile.name.startsWith('values')) {
            // aapt v1 resolves no forward @id reference
            def ids = text.replace('"@id/', '"@+id/')
            if (ids != text) f.setText(ids, 'UTF-8')
            return
        }
        def out = text.readLines().findAll { !it.contains('android:lStar') && !it.contains('<macro ') }.join('\n')
        out = out.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        out = out.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
        out = out.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
            def seen = [] as Set
            block.replaceAll(/<attr name="([^"]+)"\s*\/>/) { all, name -> seen.add(name) ? all : '' }
        }
        if (out != text) f.setText(out, 'UTF-8')
    }
}

// 3. aapt
def own = ['androidx.recyclerview', 'com.elnerex.mobile.h5core'] as Set
// every R package the sources use, built yet or not, so that a file can come into the build with its R
Files.walk(src).filter { it.toString() ==~ /.*\.(java|kt)$/ }.forEach { p ->
    def text = p.toFile().getText('UTF-8')
    def m = text =~ /(?m)^import\s+([a-z][\w.]*)\.R\b;?\s*$/
    def imported = m.find()
    if (imported) packages << m.group(1)
    while (m.find()) packages << m.group(1)
    def named = text =~ /\b([a-z][\w]*(?:\.[a-z][\w]*)+)\.R\.[a-z]\w*\./
    while (named.find()) packages << named.group(1)
    // a file that uses R bare, without importing one, uses its own package's R
    def pkg = text =~ /(?m)^package\s+([\w.]+)/
    if (!imported && pkg.find() && text =~ /(?<![\w.])R\.[a-z]\w*\./) packages << pkg.group(1)
}
packages.remove(appPackage)
packages.removeAll(own)
def gen = new File(target, 'generated-sources/r')
gen.deleteDir(); gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = [project.properties['aapt'], 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', project.properties['framework.res'], '-J', gen.path, '-F', apk.path]
def appRes = new File(base, 'src/main/res')
([appRes] + resDirs).findAll { it.isDirectory() }.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
if (packages) cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)
// the dropped android:lStar (API 31) reads as the library's own lStar attribute
gen.eachFileRecurse { f ->
    if (f.name != 'R.java') return
    def text = f.getText('UTF-8')
    def lstar = text =~ /public static (final )?int (\w+)_lStar = (\d+);/
    def add = []
    while (lstar.find()) {
        if (!text.contains(lstar.group(2) + '_android_lStar')) add << "public static ${lstar.group(1) ?: ''}int ${lstar.group(2)}_android_lStar = ${lstar.group(3)};"
    }
    if (add) f.setText(text.replaceFirst(/(public static final class styleable \{)/, '$1\n' + add.join('\n')), 'UTF-8')
}
project.addCompileSourceRoot(gen.path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""
