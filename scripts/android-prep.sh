#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR (direct + transitive) to target/aar/{main,test}/*.aar.
#  1. copies the sources that sources.list names (globs under src/main/java; a leading ! leaves
#     matching files out) to target/built-src, the build's source directory;
#  2. extracts each AAR and puts its classes.jar (+ libs/*.jar) classes into target/classes
#     (main scope) or target/test-classes (test scope), which are on Maven's class paths;
#  3. runs Debian's aapt (v1) over src/main/res + the main AARs' res/ against Debian's
#     framework-res.apk -> R.java for the app, its other packages and every library package,
#     and the resource apk target/resources.ap_ that Robolectric loads.
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=${2:-$B/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. the listed sources
src=$T/built-src
rm -rf "$src"; mkdir -p "$src"
(
  cd "$B/src/main/java"
  shopt -s globstar nullglob
  declare -A keep=()
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(printf "%s" "$line" | sed "s/^[[:space:]]*//;s/[[:space:]]*$//")
    [ -n "$line" ] || continue
    if [ "${line:0:1}" = "!" ]; then
      for f in ${line:1}; do unset -v 'keep[$f]'; done
    else
      n=0; for f in $line; do [ -f "$f" ] && keep[$f]=1 && n=$((n+1)); done
      [ $n -gt 0 ] || echo "sources.list: nothing matches $line" >&2
    fi
  done < "$B/sources.list"
  printf '%s\0' "${!keep[@]}" | xargs -0 -r cp -p --parents -t "$src"
)

# 2. AAR classes
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  mkdir -p "$dest"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      # aapt v1 vs. res/ written by newer AGP: <id name=x/> -> <item type="id" name=x/>;
      # redeclaring a framework attr with a format -> plain reference
      [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -E -i \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*'
    done
  done
done

# 3. resources: app first (wins), then libraries as overlays
res=(-S "$B/src/main/res")
pkgs=(com.jalsavik.zhaimao com.jalsavik.zhaimao.common com.jalsavik.zhaimao.im com.jalsavik.zhaimao.baselibrary
      com.jalsavik.android.share com.zaltelio.android.module com.zaltelio.android.module.widget com.zm.android.location
      com.zm.android.loadrecyclerview
      com.uuzuche.lib_zxing com.yalantis.ucrop com.zhy.http.okhttp androidx.legacy.v4 androidx.media)
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
gen=$T/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$gen" --extra-packages "$extra" \
  -F "$T/resources.ap_"
